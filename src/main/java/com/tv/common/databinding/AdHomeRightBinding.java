/*
 * View binding for the home screen's native ad layout, whose root is a Google Mobile Ads
 * NativeAdView. inflate builds the layout with no parent, and the constructor looks up the media,
 * icon, text, rating, button, focus background, and action views inside that root. The binding
 * only finds these views; it does not register them with the NativeAdView as asset views.
 */
package com.tv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBinding;

import com.tv.common.R;

/** Binding of layout ad_home_right. */
public final class AdHomeRightBinding implements ViewBinding {
    private final NativeAdView rootView;
    public final MediaView mediumMedia;
    public final ImageView icon;
    public final TextView headline;
    public final TextView body;
    public final RatingBar rating;
    public final Button cta;
    public final View focusBg;
    public final TextView tvAction;

    /**
     * Fields are set straight from findViewById; an id missing from the layout leaves its field
     * null.
     */
    private AdHomeRightBinding(NativeAdView root) {
        this.rootView = root;
        this.mediumMedia = root.findViewById(R.id.mediumMedia);
        this.icon = root.findViewById(R.id.icon);
        this.headline = root.findViewById(R.id.headline);
        this.body = root.findViewById(R.id.body);
        this.rating = root.findViewById(R.id.rating);
        this.cta = root.findViewById(R.id.cta);
        this.focusBg = root.findViewById(R.id.focusBg);
        this.tvAction = root.findViewById(R.id.tvAction);
    }

    public static AdHomeRightBinding inflate(LayoutInflater inflater) {
        return new AdHomeRightBinding((NativeAdView) inflater.inflate(R.layout.ad_home_right, null, false));
    }

    @Override
    public NativeAdView getRoot() {
        return rootView;
    }
}
