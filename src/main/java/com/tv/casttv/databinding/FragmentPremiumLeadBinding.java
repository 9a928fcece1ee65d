/*
 * Binds the fragment_premium_lead layout, a FrameLayout with three TextViews and two ImageViews.
 * inflate builds and optionally attaches the tree and then calls bind, which can also wrap an
 * already inflated view.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class FragmentPremiumLeadBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;

    /**
     * The positional order is textView1, imageView1, imageView2, textView2, textView3, and bind
     * passes its lookups in exactly that order. Swapping the two ImageView arguments would still
     * compile.
     */
    public FragmentPremiumLeadBinding(FrameLayout rootView, TextView textView12, ImageView imageView12, ImageView imageView22, TextView textView22, TextView textView32) {
        this.rootView = rootView;
        this.textView1 = textView12;
        this.imageView1 = imageView12;
        this.imageView2 = imageView22;
        this.textView2 = textView22;
        this.textView3 = textView32;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentPremiumLeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_premium_lead, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPremiumLeadBinding bind(View root) {
        // Absent IDs yield null fields rather than an exception, and a root of another type fails
        // the FrameLayout cast.
        return new FragmentPremiumLeadBinding((FrameLayout) root, root.findViewById(R.id.textView1), root.findViewById(R.id.imageView1), root.findViewById(R.id.imageView2), root.findViewById(R.id.textView2), root.findViewById(R.id.textView3));
    }
}
