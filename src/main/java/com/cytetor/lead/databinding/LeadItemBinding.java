/*
 * Inflates lead_item into a parent without attaching it, then looks up eight child ids in order
 * and keeps the root plus the two text views it exposes. Before each lookup missingId is set to
 * that id. When any lookup returns null, the chain falls through to the message naming the first
 * absent view.
 */
package com.cytetor.lead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tv.casttv.R;
import unnamed.ErrorThrower;

public final class LeadItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * textView1 is the btn_android view and textView2 the btn_ios view.
     */
    public final TextView textView1;
    public final TextView textView2;

    public LeadItemBinding(ConstraintLayout root, TextView textView1, TextView textView2) {
        this.root = root;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static LeadItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: parent only shapes the layout params, and the caller adds the
        // view.
        View view = inflater.inflate(R.layout.lead_item, parent, false);
        // Example: if help_step2 is missing, the lookups up to help_step1 pass and missingId still
        // holds R.id.help_step2 at the message below.
        int missingId = R.id.btn_android;
        TextView textView1 = (TextView) ViewBindings.findChildViewById(view, R.id.btn_android);
        if (textView1 != null) {
            missingId = R.id.btn_ios;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.btn_ios);
            if (textView2 != null) {
                missingId = R.id.help_image;
                if (ViewBindings.findChildViewById(view, R.id.help_image) != null) {
                    missingId = R.id.help_step1;
                    // help_image, the help_step views and lead_dialog_desc are only checked for
                    // presence; no reference to them is kept.
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.help_step1) != null) {
                        missingId = R.id.help_step2;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.help_step2) != null) {
                            missingId = R.id.help_step3;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.help_step3) != null) {
                                missingId = R.id.help_step4;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.help_step4) != null) {
                                    missingId = R.id.lead_dialog_desc;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.lead_dialog_desc) != null) {
                                        // The layout's top element must be a ConstraintLayout for
                                        // this cast.
                                        return new LeadItemBinding((ConstraintLayout) view, textView1, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ErrorThrower.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
