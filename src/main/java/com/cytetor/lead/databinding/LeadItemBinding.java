package com.cytetor.lead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ErrorThrower;

public final class LeadItemBinding implements ViewBinding {
    public final ConstraintLayout root;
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
        View view = inflater.inflate(2131558530, parent, false);
        int missingId = 2131361964;
        TextView textView1 = (TextView) ViewBindings.findChildViewById(view, 2131361964);
        if (textView1 != null) {
            missingId = 2131361970;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131361970);
            if (textView2 != null) {
                missingId = 2131362020;
                if (ViewBindings.findChildViewById(view, 2131362020) != null) {
                    missingId = 2131362210;
                    if ((TextView) ViewBindings.findChildViewById(view, 2131362210) != null) {
                        missingId = 2131362211;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131362211) != null) {
                            missingId = 2131362212;
                            if ((TextView) ViewBindings.findChildViewById(view, 2131362212) != null) {
                                missingId = 2131362213;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131362213) != null) {
                                    missingId = 2131362723;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131362723) != null) {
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
