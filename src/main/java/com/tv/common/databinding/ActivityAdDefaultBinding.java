/*
 * View binding for the default ad page layout, which has a FrameLayout root. inflate builds the
 * layout with no parent, and the constructor looks up the video view and the three text views by
 * id. getRoot hands back that root for the activity to set as its content.
 */
package com.tv.common.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;

import com.tv.common.R;

/** Binding of layout activity_ad_default. */
public final class ActivityAdDefaultBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final VideoView videoView;
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView controlBar;

    /**
     * findViewById returns null when an id is absent from the layout, and the constructor stores
     * that value without a check.
     */
    private ActivityAdDefaultBinding(FrameLayout root) {
        this.rootView = root;
        this.videoView = root.findViewById(R.id.videoView);
        this.titleText = root.findViewById(R.id.titleText);
        this.bodyText = root.findViewById(R.id.bodyText);
        this.controlBar = root.findViewById(R.id.controlBar);
    }

    public static ActivityAdDefaultBinding inflate(LayoutInflater inflater) {
        return new ActivityAdDefaultBinding((FrameLayout) inflater.inflate(R.layout.activity_ad_default, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
