/*
 * Binds the fragment_phone2 layout, a ScrollView root holding an ImageView, four TextViews and a
 * TvRecyclerView. inflate creates the tree, optionally appends it to the parent, and fills the
 * constructor by position from ID lookups.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;
import com.tv.casttv.ui.custom.TvRecyclerView;

public final class FragmentPhone2Binding implements ViewBinding {

    public final ScrollView rootView;
    public final ImageView imageView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TvRecyclerView tvRecyclerView;

    public FragmentPhone2Binding(ScrollView rootView, ImageView imageView2, TextView textView12, TextView textView22, TextView textView32, TextView textView42, TvRecyclerView tvRecyclerView2) {
        this.rootView = rootView;
        this.imageView = imageView2;
        this.textView1 = textView12;
        this.textView2 = textView22;
        this.textView3 = textView32;
        this.textView4 = textView42;
        this.tvRecyclerView = tvRecyclerView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentPhone2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_phone2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // addView(View) appends, so the parent's last child is the root just added and this
        // reassignment leaves it unchanged.
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        // Each findViewById result is cast to the matching parameter type, so an ID that belongs
        // to another view class throws ClassCastException. An absent ID gives null with no error.
        return new FragmentPhone2Binding((ScrollView) root, root.findViewById(R.id.imageView),
                root.findViewById(R.id.textView1), root.findViewById(R.id.textView2), root.findViewById(R.id.textView3),
                root.findViewById(R.id.textView4), root.findViewById(R.id.tvRecyclerView));
    }
}
