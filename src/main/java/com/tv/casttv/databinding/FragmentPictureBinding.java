/*
 * Binds the fragment_picture layout, a FrameLayout root with one required TvRecyclerView. inflate
 * creates the tree, optionally adds it to the parent, then finds the recycler by ID. If the
 * recycler is absent, it throws a NullPointerException naming that ID.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.tv.casttv.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.ui.custom.TvRecyclerView;

public final class FragmentPictureBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final TvRecyclerView tvRecyclerView;

    public FragmentPictureBinding(FrameLayout rootView, TvRecyclerView tvRecyclerView2) {
        this.rootView = rootView;
        this.tvRecyclerView = tvRecyclerView2;
    }

    public static FragmentPictureBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_picture, parent, false);
        // The parent gets the view before the check, so when the recycler is missing the thrown
        // exception leaves the view attached.
        if (attachToParent) {
            parent.addView(view);
        }
        int missingId = R.id.tvRecyclerView;
        TvRecyclerView tvRecyclerView = ViewBindings.findChildViewById(view, missingId);
        if (tvRecyclerView != null) {
            return new FragmentPictureBinding((FrameLayout) view, tvRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
