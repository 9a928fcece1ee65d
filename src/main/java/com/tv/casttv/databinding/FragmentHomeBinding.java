/*
 * Turns the fragment_home layout into a ViewBinding with a typed, final reference to each of its
 * eighteen child views and its ConstraintLayout root. The static inflate builds the view tree,
 * optionally adds it to a parent, looks each child up by ID and passes the results to the
 * constructor in its fixed parameter order. Callers then use the public fields and hand getRoot to
 * whatever displays the tree.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class FragmentHomeBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView textView1;
    public final AppCompatTextView textView2;
    public final AppCompatTextView textView3;
    public final AppCompatTextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final AppCompatTextView textView7;
    public final TextView textView8;
    public final AppCompatTextView textView9;
    public final AppCompatTextView textView10;
    public final AppCompatTextView textView11;
    public final View view;

    /**
     * Parameters come in a different order from the field declarations, and inflate fills them by
     * position alone. For example, the third argument is the plain View and the fourth is
     * textView1, so swapping two TextView arguments would compile and bind the wrong views.
     */
    public FragmentHomeBinding(ConstraintLayout rootView, Button button1, View view, TextView textView1, Button button2, AppCompatTextView textView2, Button button3, AppCompatTextView textView3, AppCompatTextView textView4, TextView textView5, TextView textView6, AppCompatTextView textView7, TextView textView8, FrameLayout frameLayout, RecyclerView recyclerView, AppCompatTextView textView9, ImageView imageView, AppCompatTextView textView10, AppCompatTextView textView11) {
        this.rootView = rootView;
        this.button1 = button1;
        this.view = view;
        this.textView1 = textView1;
        this.button2 = button2;
        this.textView2 = textView2;
        this.button3 = button3;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.textView9 = textView9;
        this.imageView = imageView;
        this.textView10 = textView10;
        this.textView11 = textView11;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply layout params,
        // while attaching is done explicitly below. A null parent with attachToParent true fails
        // at addView.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // ViewGroup.addView(View) appends the child last, so the last child is the root just added
        // and this reassignment keeps the same view.
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        // findViewById yields null for an absent ID, which leaves that field null without any
        // error.
        return new FragmentHomeBinding((ConstraintLayout) root, root.findViewById(R.id.button1),
                root.findViewById(R.id.view), root.findViewById(R.id.textView1), root.findViewById(R.id.button2),
                root.findViewById(R.id.textView2), root.findViewById(R.id.button3), root.findViewById(R.id.textView3),
                root.findViewById(R.id.textView4), root.findViewById(R.id.textView5), root.findViewById(R.id.textView6),
                root.findViewById(R.id.textView7), root.findViewById(R.id.textView8), root.findViewById(R.id.frameLayout),
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.textView9), root.findViewById(R.id.imageView),
                root.findViewById(R.id.textView10), root.findViewById(R.id.textView11));
    }
}
