/*
 * Binds the dialog_temp_lead layout: a ConstraintLayout root with avatar and badge images, name,
 * subtitle and footer texts, a divider, a RecyclerView and a ViewPager2. inflate inflates without
 * a parent and delegates to bind, which can wrap any tree built from that layout.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;
import androidx.viewpager2.widget.ViewPager2;

public final class DialogTempLeadBinding implements ViewBinding {
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final View dividerView;
    public final RecyclerView itemList;
    public final TextView footerText;
    public final TextView nameText;
    public final ViewPager2 pager;
    public final ConstraintLayout rootView;
    public final TextView subtitleText;

    /**
     * Arguments are positional in the order avatar, name, badge, subtitle, divider, list, footer,
     * pager, matching bind. The three TextView slots can be swapped without a compile error.
     */
    public DialogTempLeadBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ImageView imageView2, TextView textView2, View view, RecyclerView recyclerView, TextView textView3, ViewPager2 viewPager2) {
        this.rootView = constraintLayout;
        this.avatarImage = imageView;
        this.nameText = textView;
        this.badgeImage = imageView2;
        this.subtitleText = textView2;
        this.dividerView = view;
        this.itemList = recyclerView;
        this.footerText = textView3;
        this.pager = viewPager2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogTempLeadBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_temp_lead, null, false));
    }

    /**
     * Each lookup returns null for an absent ID, and that null is stored as is. Only the
     * ConstraintLayout cast of the root can fail here.
     */
    public static DialogTempLeadBinding bind(View root) {
        return new DialogTempLeadBinding((ConstraintLayout) root, root.findViewById(R.id.avatarImage), root.findViewById(R.id.nameText), root.findViewById(R.id.badgeImage), root.findViewById(R.id.subtitleText), root.findViewById(R.id.dividerView), root.findViewById(R.id.itemList), root.findViewById(R.id.footerText), root.findViewById(R.id.pager));
    }
}
