package com.tv.casttv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.ui.custom.TvRecyclerView;

public final class FragmentPictureBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final TvRecyclerView tvRecyclerView;

    /**
     * getRoot returns the FrameLayout passed first. The list view is held separately in
     * tvRecyclerView.
     */
    public FragmentPictureBinding(FrameLayout rootView, TvRecyclerView tvRecyclerView2) {
        this.rootView = rootView;
        this.tvRecyclerView = tvRecyclerView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
