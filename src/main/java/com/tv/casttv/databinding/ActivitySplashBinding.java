/*
 * Binds the activity_splash layout: a LinearLayout root with one logo image found by ID. inflate
 * gives the root no parent, and logoImage is null if the layout has no view with that ID.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class ActivitySplashBinding implements ViewBinding {
    public final ImageView logoImage;
    public final LinearLayout rootView;

    public ActivitySplashBinding(LinearLayout linearLayout, ImageView imageView) {
        this.rootView = linearLayout;
        this.logoImage = imageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_splash, null, false);
        return new ActivitySplashBinding((LinearLayout) root, root.findViewById(R.id.logoImage));
    }
}
