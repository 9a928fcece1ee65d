/*
 * Holds the DLNA image screen's root layout and its single image view, both passed in by the
 * constructor's caller. getRoot returns that layout as the view the screen sets as its content.
 */
package com.tv.casttv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the DLNA image screen (layout activity_dlna_image); DlnaImageActivity builds it.
 */
public final class ActivityDlnaImageBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatImageView image;

    public ActivityDlnaImageBinding(RelativeLayout rootView, AppCompatImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
