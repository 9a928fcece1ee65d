/*
 * Holds public final references to a ConstraintLayout root and its nested views: two
 * ConstraintLayouts, four ImageViews, a RecyclerView, numbered TextViews, two extra TextViews and
 * two plain Views. Instances are built only through the public constructor, so whoever creates one
 * must find every view and pass it in the constructor's order. Each reference is fixed once the
 * constructor returns, and getRoot hands back the root for display.
 */
package com.tv.casttv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPurchase3Binding implements ViewBinding {

    public final ConstraintLayout rootView;
    /**
     * constraintLayout1 is the seventh argument and constraintLayout2 the twenty-second. Both
     * share the root's type, so passing the root in either slot would compile.
     */
    public final ConstraintLayout constraintLayout1;
    public final ConstraintLayout constraintLayout2;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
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
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    /**
     * view2 is set from the eleventh argument, named view12, which comes right after imageView2's
     * argument.
     */
    public final View view2;
    /**
     * view9 comes from the parameter named view22, the twenty-sixth argument, between those for
     * imageView4 and textView16.
     */
    public final View view9;
    /**
     * monthlyExtraText is the fifteenth argument, between textView9's and textView10's.
     */
    public final TextView monthlyExtraText;
    /**
     * yearlyExtraText is the thirtieth argument, between textView18's and textView19's.
     */
    public final TextView yearlyExtraText;

    /**
     * Parameter names do not match the fields they fill. textView12 fills textView1, textView111
     * fills textView11 and textView122 fills textView12; from textView14 on, the names match. The
     * 22 TextViews, 4 ImageViews, 2 Views and 3 ConstraintLayouts, counting the root, are matched
     * by position only. A swapped pair still compiles.
     */
    public FragmentPurchase3Binding(ConstraintLayout rootView, ImageView imageView12, TextView textView12, TextView textView22, TextView textView32, TextView textView42, ConstraintLayout constraintLayout12, TextView textView52, TextView textView62, ImageView imageView22, View view12, TextView textView72, TextView textView82, TextView textView92, TextView monthlyExtraText, TextView textView102, TextView textView111, TextView textView122, RecyclerView recyclerView2, TextView textView132, ImageView imageView32, ConstraintLayout constraintLayout22, TextView textView14, TextView textView15, ImageView imageView42, View view22, TextView textView16, TextView textView17, TextView textView18, TextView yearlyExtraText, TextView textView19, TextView textView20) {
        this.rootView = rootView;
        this.imageView1 = imageView12;
        this.textView1 = textView12;
        this.textView2 = textView22;
        this.textView3 = textView32;
        this.textView4 = textView42;
        this.constraintLayout1 = constraintLayout12;
        this.textView5 = textView52;
        this.textView6 = textView62;
        this.imageView2 = imageView22;
        this.view2 = view12;
        this.textView7 = textView72;
        this.textView8 = textView82;
        this.textView9 = textView92;
        this.monthlyExtraText = monthlyExtraText;
        this.textView10 = textView102;
        this.textView11 = textView111;
        this.textView12 = textView122;
        this.recyclerView = recyclerView2;
        this.textView13 = textView132;
        this.imageView3 = imageView32;
        this.constraintLayout2 = constraintLayout22;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.imageView4 = imageView42;
        this.view9 = view22;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.yearlyExtraText = yearlyExtraText;
        this.textView19 = textView19;
        this.textView20 = textView20;
    }

    /**
     * Returns the first constructor argument, typed as View here even though the field is a
     * ConstraintLayout.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
