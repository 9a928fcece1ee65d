/*
 * Offers no bound views, and getRoot returns null whenever it is called.
 */
package com.tv.casttv.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PopupCastBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
