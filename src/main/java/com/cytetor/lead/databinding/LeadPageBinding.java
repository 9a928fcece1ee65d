/*
 * Binds the lead_page layout: inflate inflates it with no parent, and bind looks up two image
 * views, a text view and a ViewPager2 under the given root. bind checks none of the lookups, so a
 * missing id leaves that field null. The root must be a ConstraintLayout or the cast fails.
 */
package com.cytetor.lead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetor.lead.R;
import androidx.viewpager2.widget.ViewPager2;

public final class LeadPageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final TextView textView;
    public final ViewPager2 viewPager;

    public LeadPageBinding(ConstraintLayout root, ImageView imageView1, ImageView imageView2, TextView textView, ViewPager2 viewPager) {
        this.root = root;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.textView = textView;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static LeadPageBinding inflate(LayoutInflater inflater) {
        // With a null parent no layout params are applied until the caller adds the view.
        return bind(inflater.inflate(R.layout.lead_page, null, false));
    }

    public static LeadPageBinding bind(View root) {
        return new LeadPageBinding((ConstraintLayout) root, root.findViewById(R.id.imageView1), root.findViewById(R.id.imageView2), root.findViewById(R.id.textView), root.findViewById(R.id.viewPager));
    }
}
