/*
 * Binds the fragment_multi_video layout: inflate builds the ConstraintLayout tree, optionally adds
 * it to the parent, and finds imageView and recyclerView by ID for the constructor.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tv.casttv.R;


public final class FragmentMultiVideoBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final RecyclerView recyclerView;

    public FragmentMultiVideoBinding(ConstraintLayout rootView, ImageView imageView2, RecyclerView recyclerView2) {
        this.rootView = rootView;
        this.imageView = imageView2;
        this.recyclerView = recyclerView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentMultiVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_multi_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run on the inflated root directly, so attaching first does not change what is
        // found. An absent ID leaves its field null, and a root that is not a ConstraintLayout
        // fails the cast.
        return new FragmentMultiVideoBinding((ConstraintLayout) root, root.findViewById(R.id.imageView),
                root.findViewById(R.id.recyclerView));
    }
}
