/*
 * Binds the activity_translucent layout: a ConstraintLayout root and an overlay frame. inflate
 * lets the caller choose whether the new root is appended to a parent.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tv.casttv.R;


public final class ActivityTranslucentBinding implements ViewBinding {
    public final FrameLayout overlayFrame;
    public final ConstraintLayout rootView;

    public ActivityTranslucentBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.overlayFrame = frameLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityTranslucentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so it supplies layout params without
        // attaching. The manual addView below then attaches the root, and it needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_translucent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityTranslucentBinding((ConstraintLayout) root, root.findViewById(R.id.overlayFrame));
    }
}
