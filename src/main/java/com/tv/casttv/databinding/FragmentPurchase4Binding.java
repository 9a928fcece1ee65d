/*
 * Binds the fragment_purchase4 layout, a ConstraintLayout root with twenty-one TextViews, three
 * ImageViews, two nested ConstraintLayouts and a RecyclerView. inflate builds the tree, optionally
 * adds it to the parent and hands it to bind. bind looks up all twenty-seven children by ID and
 * passes them to the constructor by position. bind also accepts a view inflated elsewhere, as long
 * as its root is a ConstraintLayout.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class FragmentPurchase4Binding implements ViewBinding {

    /**
     * rootView is the inflated tree itself; getRoot returns it typed as View.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout constraintLayout1;
    public final ConstraintLayout constraintLayout2;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final RecyclerView recyclerView;
    public final TextView textView1;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView16;
    public final TextView textView17;
    public final TextView textView18;
    public final TextView textView19;
    public final TextView textView2;
    public final TextView textView20;
    public final TextView textView21;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;

    /**
     * Parameters match fields only by position. The second argument, named textView12, sets
     * textView1, and the sixteenth, textView122, sets textView12. Because most parameters are
     * TextViews, a swapped pair compiles and binds the wrong view.
     */
    public FragmentPurchase4Binding(ConstraintLayout rootView, TextView textView12, TextView textView22, ConstraintLayout constraintLayout12, TextView textView32, TextView textView42, ImageView imageView12, TextView textView52, TextView textView62, TextView textView72, TextView textView82, TextView textView92, TextView textView102, TextView textView111, RecyclerView recyclerView2, TextView textView122, TextView textView132, ImageView imageView22, ConstraintLayout constraintLayout22, TextView textView14, TextView textView15, ImageView imageView32, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21) {
        this.rootView = rootView;
        this.textView1 = textView12;
        this.textView2 = textView22;
        this.constraintLayout1 = constraintLayout12;
        this.textView3 = textView32;
        this.textView4 = textView42;
        this.imageView1 = imageView12;
        this.textView5 = textView52;
        this.textView6 = textView62;
        this.textView7 = textView72;
        this.textView8 = textView82;
        this.textView9 = textView92;
        this.textView10 = textView102;
        this.textView11 = textView111;
        this.recyclerView = recyclerView2;
        this.textView12 = textView122;
        this.textView13 = textView132;
        this.imageView2 = imageView22;
        this.constraintLayout2 = constraintLayout22;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.imageView3 = imageView32;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentPurchase4Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach set to false lets the parent provide layout
        // params, while this method controls the attaching.
        View root = inflater.inflate(R.layout.fragment_purchase4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding, but bind searches from the inflated root, so the same
        // views are found either way.
        return bind(root);
    }

    /**
     * bind's argument list mirrors the constructor exactly. For example, R.id.constraintLayout1 is
     * the fourth lookup because constraintLayout12 is the fourth parameter, and R.id.recyclerView
     * is the fifteenth. Adding a view means inserting its lookup at the same index as its new
     * parameter.
     */
    public static FragmentPurchase4Binding bind(View root) {
        // findViewById returns null for an absent ID, so a missing view shows up later as a null
        // field. A root of any type other than ConstraintLayout throws ClassCastException at the
        // cast.
        return new FragmentPurchase4Binding((ConstraintLayout) root, root.findViewById(R.id.textView1), root.findViewById(R.id.textView2), root.findViewById(R.id.constraintLayout1), root.findViewById(R.id.textView3), root.findViewById(R.id.textView4), root.findViewById(R.id.imageView1), root.findViewById(R.id.textView5), root.findViewById(R.id.textView6), root.findViewById(R.id.textView7), root.findViewById(R.id.textView8), root.findViewById(R.id.textView9), root.findViewById(R.id.textView10), root.findViewById(R.id.textView11), root.findViewById(R.id.recyclerView), root.findViewById(R.id.textView12), root.findViewById(R.id.textView13), root.findViewById(R.id.imageView2), root.findViewById(R.id.constraintLayout2), root.findViewById(R.id.textView14), root.findViewById(R.id.textView15), root.findViewById(R.id.imageView3), root.findViewById(R.id.textView16), root.findViewById(R.id.textView17), root.findViewById(R.id.textView18), root.findViewById(R.id.textView19), root.findViewById(R.id.textView20), root.findViewById(R.id.textView21));
    }
}
