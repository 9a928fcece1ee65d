/*
 * Binds the activity_image_preview layout and fails fast when any of its three required children
 * is absent. inflate looks up pageFrame, imageView and pager in that order, and records each ID in
 * missingId before its lookup. That way the first absent view is the one named in the thrown
 * NullPointerException.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.tv.casttv.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityImagePreviewBinding implements ViewBinding {
    public final ImageView imageView;
    public final ViewPager2 pager;
    public final FrameLayout pageFrame;
    public final FrameLayout rootView;

    public ActivityImagePreviewBinding(FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, ViewPager2 viewPager2) {
        this.rootView = frameLayout;
        this.pageFrame = frameLayout2;
        this.imageView = imageView;
        this.pager = viewPager2;
    }

    public static ActivityImagePreviewBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_image_preview, null, false);
        // missingId always holds the ID currently being looked for. For example, if pageFrame is
        // found but imageView is not, missingId still reads R.id.imageView when the nested checks
        // fall through to the throw.
        int missingId = R.id.pageFrame;
        FrameLayout pageFrame = ViewBindings.findChildViewById(view, missingId);
        if (pageFrame != null) {
            missingId = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(view, missingId);
            if (imageView != null) {
                missingId = R.id.pager;
                ViewPager2 pager = ViewBindings.findChildViewById(view, missingId);
                if (pager != null) {
                    return new ActivityImagePreviewBinding((FrameLayout) view, pageFrame, imageView, pager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
