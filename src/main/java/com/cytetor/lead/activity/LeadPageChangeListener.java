/*
 * Keeps LeadActivity's radio group and its two image views in step with the pager. Each selected
 * page is passed to radioGroup.check as a view id, and imageView1 is hidden on the first page and
 * imageView2 on the last.
 */
package com.cytetor.lead.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.cytetor.lead.databinding.LeadRadioBinding;

public final class LeadPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final LeadActivity activity;

    public LeadPageChangeListener(LeadActivity activity) {
        this.activity = activity;
    }

    /**
     * The last page is the radio group's child count minus one, so the pager and the group need
     * the same number of items.
     */
    @Override
    public void onPageSelected(int position) {
        ((LeadRadioBinding) activity.binding).radioGroup.check(position);
        ((LeadRadioBinding) activity.binding).imageView1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        ((LeadRadioBinding) activity.binding).imageView2.setVisibility(position == ((LeadRadioBinding) activity.binding).radioGroup.getChildCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
