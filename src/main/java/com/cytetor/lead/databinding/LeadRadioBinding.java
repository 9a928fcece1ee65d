package com.cytetor.lead.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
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
}
