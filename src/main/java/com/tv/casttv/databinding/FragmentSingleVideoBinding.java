/*
 * Binds the fragment_single_video layout, a ConstraintLayout with two TextViews and one ImageView.
 * inflate creates and optionally attaches the tree and fills the constructor from ID lookups.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tv.casttv.R;


public final class FragmentSingleVideoBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final TextView textView1;
    public final TextView textView2;

    /**
     * The positional order is textView1, textView2, imageView, and inflate follows it; parameter
     * names differ from field names.
     */
    public FragmentSingleVideoBinding(ConstraintLayout rootView, TextView textView12, TextView textView22, ImageView imageView2) {
        this.rootView = rootView;
        this.textView1 = textView12;
        this.textView2 = textView22;
        this.imageView = imageView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentSingleVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_single_video, parent, false);
        if (attachToParent) parent.addView(root);
        // An absent ID gives a null field, and a root of another type fails the ConstraintLayout
        // cast.
        return new FragmentSingleVideoBinding((ConstraintLayout) root, root.findViewById(R.id.textView1),
                root.findViewById(R.id.textView2), root.findViewById(R.id.imageView));
    }
}
