package com.tv.casttv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityDlnaAudioPlayBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Binds only the root; no child views are held.
     */
    public ActivityDlnaAudioPlayBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
