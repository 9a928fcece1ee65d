/*
 * View binding for the GDPR break layout, which has a LinearLayout root. inflate builds the layout
 * with no parent; the constructor finds the title and message views by id and exposes the root.
 */
package com.tv.common.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tv.common.R;

/** Binding of layout activity_gdpr_break. */
public final class ActivityGdprBreakBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView messageText;

    private ActivityGdprBreakBinding(LinearLayout root) {
        this.rootView = root;
        // contentLayout is the root itself, not a child looked up by id, so both fields refer to
        // the same LinearLayout.
        this.contentLayout = root;
        this.titleText = root.findViewById(R.id.titleText);
        this.messageText = root.findViewById(R.id.messageText);
    }

    public static ActivityGdprBreakBinding inflate(LayoutInflater inflater) {
        return new ActivityGdprBreakBinding((LinearLayout) inflater.inflate(R.layout.activity_gdpr_break, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
