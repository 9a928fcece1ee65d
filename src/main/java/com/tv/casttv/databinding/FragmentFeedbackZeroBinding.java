package com.tv.casttv.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentFeedbackZeroBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Only the root layout is held; no child views are bound.
     */
    public FragmentFeedbackZeroBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
