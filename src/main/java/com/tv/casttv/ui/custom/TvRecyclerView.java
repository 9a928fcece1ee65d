/*
 * RecyclerView for remote-control navigation that stops a downward focus move once the list is
 * scrolled to its end.
 */
package com.tv.casttv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    public TvRecyclerView(Context context) {
        super(context);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final View focusSearch(View focused, int direction) {

        View result = super.focusSearch(focused, direction);
        View find = FocusFinder.getInstance().findNextFocus(this, focused, direction);

        // FocusFinder searches only within this list; when nothing focusable lies below and the
        // list cannot scroll further down, returning null keeps focus where it is. Otherwise
        // super's result is used, which may move focus out of the list.
        if (direction == View.FOCUS_DOWN && find == null) {
            if (!canScrollVertically(1)) {
                return null;
            }
        }

        return result;
    }
}
