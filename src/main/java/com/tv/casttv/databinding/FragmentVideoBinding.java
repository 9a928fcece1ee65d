/*
 * Binds the fragment_video layout, a LinearLayout root with one required TvRecyclerView. inflate
 * never attaches the view: it uses the given parent only while inflating, and it reports an absent
 * recycler through ErrorThrower.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tv.casttv.R;
import com.tv.casttv.ui.custom.TvRecyclerView;

import unnamed.ErrorThrower;

public final class FragmentVideoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TvRecyclerView tvRecyclerView;

    public FragmentVideoBinding(LinearLayout linearLayout, TvRecyclerView tvRecyclerView2) {
        this.rootView = linearLayout;
        this.tvRecyclerView = tvRecyclerView2;
    }

    public static FragmentVideoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_video, viewGroup, false);
        // i and the literal in the lookup name the same ID; i only feeds the error message.
        int i = R.id.tv_recycler_view;
        TvRecyclerView tvRecyclerView2 = (TvRecyclerView) ViewBindings.findChildViewById(inflate, R.id.tv_recycler_view);
        if (tvRecyclerView2 != null) {
            return new FragmentVideoBinding((LinearLayout) inflate, tvRecyclerView2);
        }
        // If throwNullPointer returns instead of throwing, inflate returns null and the caller
        // gets no binding.
        ErrorThrower.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
