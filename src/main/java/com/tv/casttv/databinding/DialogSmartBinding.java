/*
 * A view binding that holds no views; getRoot returns null instead of an inflated layout.
 */
package com.tv.casttv.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogSmartBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return null;
    }
}
