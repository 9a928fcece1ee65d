/*
 * View binding for the ad playback layout, which has a FrameLayout root. inflate builds the layout
 * without a parent, and the constructor looks up the surface, the controls row, the thumbnail, the
 * countdown, and the skip views by id. getRoot returns the root for the caller to attach.
 */
package com.tv.common.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tv.common.R;

/** Binding of layout activity_ad_play. */
public final class ActivityAdPlayBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SurfaceView surface;
    public final LinearLayout controlsLayout;
    public final ImageView thumbnail;
    public final TextView countdownText;
    public final TextView skipButton;
    public final TextView skipText;

    /**
     * Each field holds whatever findViewById returns, null included, because no check is made
     * here.
     */
    private ActivityAdPlayBinding(FrameLayout root) {
        this.rootView = root;
        this.surface = root.findViewById(R.id.surface);
        this.controlsLayout = root.findViewById(R.id.controlsLayout);
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.countdownText = root.findViewById(R.id.countdownText);
        this.skipButton = root.findViewById(R.id.skipButton);
        this.skipText = root.findViewById(R.id.skipText);
    }

    /**
     * attachToRoot is false and there is no parent, so the root gets no layout params from a
     * container.
     */
    public static ActivityAdPlayBinding inflate(LayoutInflater inflater) {
        return new ActivityAdPlayBinding((FrameLayout) inflater.inflate(R.layout.activity_ad_play, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
