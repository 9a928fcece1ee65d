/*
 * Binds the fragment_feedback_zero layout, whose only bound view is its ConstraintLayout root.
 * inflate inflates it against the given container, appends it when attachToParent is true, and
 * passes it to bind. bind just casts the root and throws ClassCastException if it is of another
 * type.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class FragmentFeedbackZeroBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public FragmentFeedbackZeroBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentFeedbackZeroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_feedback_zero, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFeedbackZeroBinding bind(View root) {
        return new FragmentFeedbackZeroBinding((ConstraintLayout) root);
    }
}
