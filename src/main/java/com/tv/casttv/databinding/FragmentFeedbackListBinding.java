/*
 * Binds the fragment_feedback_list layout, a LinearLayout root with a list container and an
 * empty-state text, and requires both children. inflate inflates against the given parent without
 * attaching and never adds the root to it, leaving that to the caller.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tv.casttv.R;
import unnamed.ErrorThrower;

public final class FragmentFeedbackListBinding implements ViewBinding {
    public final TextView emptyText;
    public final LinearLayout listContainer;
    public final LinearLayout rootView;

    public FragmentFeedbackListBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView) {
        this.rootView = linearLayout;
        this.listContainer = linearLayout2;
        this.emptyText = textView;
    }

    public static FragmentFeedbackListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_feedback_list, viewGroup, false);
        // missingId is updated before each lookup, so the failure message names the first absent
        // view. ErrorThrower.throwNullPointer receives that message, and the null return runs only
        // if that call returns.
        int missingId = R.id.list_container;
        LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.list_container);
        if (listContainer != null) {
            missingId = R.id.empty_text;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.empty_text);
            if (emptyText != null) {
                return new FragmentFeedbackListBinding((LinearLayout) view, listContainer, emptyText);
            }
        }
        ErrorThrower.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
