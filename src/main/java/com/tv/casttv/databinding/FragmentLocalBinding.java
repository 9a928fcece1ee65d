package com.tv.casttv.databinding;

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
     * rootView and linearLayout are both LinearLayouts, so swapping the first and fifth arguments
     * compiles silently. Parameter suffixes differ from the field names: textView12 fills
     * textView1.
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

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
