/*
 * Wraps the activity_dlna_audio_play layout, whose only bound view is its LinearLayout root.
 * inflate uses no parent, and the cast throws ClassCastException if the layout's top element is of
 * another type.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import com.tv.casttv.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityDlnaAudioPlayBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ActivityDlnaAudioPlayBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static ActivityDlnaAudioPlayBinding inflate(LayoutInflater layoutInflater) {
        return new ActivityDlnaAudioPlayBinding((LinearLayout) layoutInflater.inflate(R.layout.activity_dlna_audio_play, null, false));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
