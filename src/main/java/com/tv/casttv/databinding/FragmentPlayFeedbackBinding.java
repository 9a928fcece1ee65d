/*
 * Binds the fragment_play_feedback layout, a ConstraintLayout with four TextViews and two
 * ImageViews. inflate creates and optionally attaches the tree, then calls bind, which also works
 * on a view inflated elsewhere. bind looks up each child and passes it to the constructor.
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

public final class FragmentPlayFeedbackBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;

    /**
     * Arguments are taken by position in the order textView1, textView2, textView3, imageView1,
     * imageView2, textView4, and bind follows that order. Parameter names such as textView12
     * differ from the fields they set.
     */
    public FragmentPlayFeedbackBinding(ConstraintLayout rootView, TextView textView12, TextView textView22, TextView textView32, ImageView imageView12, ImageView imageView22, TextView textView42) {
        this.rootView = rootView;
        this.textView1 = textView12;
        this.textView2 = textView22;
        this.textView3 = textView32;
        this.imageView1 = imageView12;
        this.imageView2 = imageView22;
        this.textView4 = textView42;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentPlayFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_play_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPlayFeedbackBinding bind(View root) {
        // An absent ID leaves its field null without error, and a root that is not a
        // ConstraintLayout throws ClassCastException.
        return new FragmentPlayFeedbackBinding((ConstraintLayout) root, root.findViewById(R.id.textView1), root.findViewById(R.id.textView2), root.findViewById(R.id.textView3), root.findViewById(R.id.imageView1), root.findViewById(R.id.imageView2), root.findViewById(R.id.textView4));
    }
}
