package com.tv.casttv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityBrowserBinding implements ViewBinding {
    public final FrameLayout browserFrame;
    public final FragmentContainerView fragmentContainer;
    public final FrameLayout overlayFrame;
    public final FrameLayout rootView;

    /**
     * Arguments go root, browser frame, fragment container, overlay frame. The three FrameLayouts
     * can be swapped without a compile error.
     */
    public ActivityBrowserBinding(FrameLayout frameLayout, FrameLayout frameLayout2, FragmentContainerView fragmentContainerView, FrameLayout frameLayout3) {
        this.rootView = frameLayout;
        this.browserFrame = frameLayout2;
        this.fragmentContainer = fragmentContainerView;
        this.overlayFrame = frameLayout3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
