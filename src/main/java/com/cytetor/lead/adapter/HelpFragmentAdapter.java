/*
 * FragmentStateAdapter that serves a fixed list of already built fragments: the item count is the
 * list size, and each position returns the list entry at that index.
 */
package com.cytetor.lead.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cytetor.lead.activity.HelpSubActivity;

import java.util.List;

public final class HelpFragmentAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;
    public HelpFragmentAdapter(HelpSubActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one; a position outside 0 to size minus 1
        // makes List.get throw IndexOutOfBoundsException.
        return fragments.get(position);
    }
}
