/*
 * Binds the lead_radio layout: inflate uses no parent, and bind looks up two image views, a
 * RadioGroup and a ViewPager2 under the root. None of the lookups is checked, so a missing id
 * leaves a null field.
 */
package com.cytetor.lead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetor.lead.R;
import androidx.viewpager2.widget.ViewPager2;

public final class LeadRadioBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final RadioGroup radioGroup;
    public final ViewPager2 viewPager;

    public LeadRadioBinding(ConstraintLayout root, ImageView imageView1, ImageView imageView2, RadioGroup radioGroup, ViewPager2 viewPager) {
        this.root = root;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.radioGroup = radioGroup;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static LeadRadioBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params until the caller adds it.
        return bind(inflater.inflate(R.layout.lead_radio, null, false));
    }

    public static LeadRadioBinding bind(View root) {
        // The root must be a ConstraintLayout or the cast throws ClassCastException.
        return new LeadRadioBinding((ConstraintLayout) root, root.findViewById(R.id.imageView1), root.findViewById(R.id.imageView2), root.findViewById(R.id.radioGroup), root.findViewById(R.id.viewPager));
    }
}
