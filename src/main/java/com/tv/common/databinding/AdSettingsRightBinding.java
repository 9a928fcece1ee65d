/*
 * View binding for the settings screen's native ad layout, rooted in a NativeAdView. inflate
 * builds the layout with no parent, and the constructor looks up the media view, the icon, the
 * text views (including price and store), the rating, and the call-to-action button. It only finds
 * these views; it does not attach them to the NativeAdView as assets.
 */
package com.tv.common.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBinding;

import com.tv.common.R;

/** Binding of layout ad_settings_right. */
public final class AdSettingsRightBinding implements ViewBinding {
    private final NativeAdView rootView;
    public final MediaView mediumMedia;
    public final ImageView icon;
    public final TextView headline;
    public final TextView body;
    public final RatingBar rating;
    public final TextView price;
    public final TextView store;
    public final Button cta;

    /**
     * An id missing from the layout leaves its field null, since findViewById results are stored
     * unchecked.
     */
    private AdSettingsRightBinding(NativeAdView root) {
        this.rootView = root;
        this.mediumMedia = root.findViewById(R.id.mediumMedia);
        this.icon = root.findViewById(R.id.icon);
        this.headline = root.findViewById(R.id.headline);
        this.body = root.findViewById(R.id.body);
        this.rating = root.findViewById(R.id.rating);
        this.price = root.findViewById(R.id.price);
        this.store = root.findViewById(R.id.store);
        this.cta = root.findViewById(R.id.cta);
    }

    public static AdSettingsRightBinding inflate(LayoutInflater inflater) {
        return new AdSettingsRightBinding((NativeAdView) inflater.inflate(R.layout.ad_settings_right, null, false));
    }

    @Override
    public NativeAdView getRoot() {
        return rootView;
    }
}
