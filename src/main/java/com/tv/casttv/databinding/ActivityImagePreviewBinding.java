package com.tv.casttv.databinding;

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

    /**
     * The root comes first and the page frame second. Both are FrameLayouts, so swapping them
     * still compiles.
     */
    public ActivityImagePreviewBinding(FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, ViewPager2 viewPager2) {
        this.rootView = frameLayout;
        this.pageFrame = frameLayout2;
        this.imageView = imageView;
        this.pager = viewPager2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
