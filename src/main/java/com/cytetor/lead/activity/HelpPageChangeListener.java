/*
 * Page callback for the help pager: it hides imageView1 of the activity's binding on the first
 * page and imageView2 on the last, and shows each otherwise. The pages list is read only for its
 * size.
 */
package com.cytetor.lead.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public final class HelpPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final HelpSubActivity activity;
    public final List<?> pages;
    public HelpPageChangeListener(HelpSubActivity activity, List<?> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void onPageSelected(int position) {
		activity.binding.imageView1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		// A one-page list hides both views, since position 0 is then also the last index.
		activity.binding.imageView2.setVisibility(
			position == pages.size() - 1 ? View.INVISIBLE : View.VISIBLE);
	}
}
