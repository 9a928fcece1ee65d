/*
 * Binds the fragment_local layout: a LinearLayout root with four TextViews, a divider View and an
 * inner LinearLayout. It refuses to build when any of these is absent. inflate looks the six
 * children up one at a time, stops at the first miss and throws with that view's resource name; it
 * calls the constructor only when all six are found.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.tv.casttv.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentLocalBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final LinearLayout linearLayout;
    public final View view;

    /**
     * Parameter names do not match field names, and arguments are assigned by position. For
     * example, the third argument is the divider and the fifth is the inner LinearLayout.
     */
    public FragmentLocalBinding(LinearLayout linearLayout2, TextView textView12, View view, TextView textView22, LinearLayout linearLayout3, TextView textView32, TextView textView42) {
        this.rootView = linearLayout2;
        this.textView1 = textView12;
        this.view = view;
        this.textView2 = textView22;
        this.linearLayout = linearLayout3;
        this.textView3 = textView32;
        this.textView4 = textView42;
    }

    public static FragmentLocalBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_local, parent, false);
        if (attachToParent) {
            // The view joins the parent before any lookup, so a thrown exception leaves it
            // attached.
            parent.addView(view);
        }
        // missingId is updated before every lookup, so when the chain stops it holds the ID that
        // failed. For example, if textView1 and view are found but textView2 is not, the exception
        // message names textView2.
        int missingId = R.id.textView1;
        TextView textView1 = ViewBindings.findChildViewById(view, missingId);
        if (textView1 != null) {
            missingId = R.id.view;
            View divider = ViewBindings.findChildViewById(view, missingId);
            if (divider != null) {
                missingId = R.id.textView2;
                TextView textView2 = ViewBindings.findChildViewById(view, missingId);
                if (textView2 != null) {
                    missingId = R.id.linearLayout;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, missingId);
                    if (linearLayout != null) {
                        missingId = R.id.textView3;
                        TextView textView3 = ViewBindings.findChildViewById(view, missingId);
                        if (textView3 != null) {
                            missingId = R.id.textView4;
                            TextView textView4 = ViewBindings.findChildViewById(view, missingId);
                            if (textView4 != null) {
                                return new FragmentLocalBinding((LinearLayout) view, textView1, divider, textView2, linearLayout, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
