/*
 * Builds the NativeAdView for the AdHomeRightBinding layout. createView registers each asset view
 * with the root, fills those views from the ad, hides the ones whose asset is missing and attaches
 * the ad last. Focus changes on the call-to-action are reported through adBinder, which is read on
 * each focus change and so can be set or replaced at any time.
 */
package com.tv.common.native_

import android.content.Context
import android.view.View

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.tv.common.databinding.AdHomeRightBinding


class HomeNativeAD(context: Context, adUnitId: String) : AbsAdmobNativeAd(context ,adUnitId) {

    override fun createView(ad: NativeAd): NativeAdView {
        var binding =
            AdHomeRightBinding.inflate(inflater)
        binding.apply {
            // Registering the asset views tells the NativeAdView which view shows which asset.
            root.setMediaView(mediumMedia)
            root.setHeadlineView(headline)
            root.setBodyView(body)
            root.setCallToActionView(cta)
            root.setIconView(icon)
            root.setStarRatingView(rating)
            headline.text = ad?.headline
            ad?.mediaContent?.let { it1 -> mediumMedia.setMediaContent(it1) }

            // INVISIBLE keeps the space in the layout, while a missing icon uses GONE and
            // collapses it.
            if (ad.body == null) {
                body.visibility = View.INVISIBLE
            } else {
                body.visibility = View.VISIBLE
                body.text = ad?.body
            }
            if (ad.starRating == null) {
                rating.visibility = View.INVISIBLE
            } else {
                // starRating is a Double, and the rating view takes a float.
                rating.rating = ad?.starRating!!.toFloat()
                rating.visibility = View.VISIBLE
                // Keeps D-pad focus off the rating bar.
                rating.isFocusable = false
            }
            if (ad.callToAction == null) {
                cta.visibility = View.INVISIBLE
            } else {
                cta.visibility = View.VISIBLE
                cta.text = ad?.callToAction
                // Focus on the call-to-action is forwarded (true while it is focused); nothing
                // happens while adBinder is null.
                cta.setOnFocusChangeListener { _, hasFocus ->
                    adBinder?.invoke(hasFocus)
                }
            }
            if (ad.icon == null) {
                icon.visibility = View.GONE
            } else {
                icon.setImageDrawable(ad?.icon?.drawable)
                icon.visibility = View.VISIBLE
            }
            // Called after every asset view is filled.
            root.setNativeAd(ad)
        }
        return binding.root
    }

    /**
     * Receives true when the call-to-action gains focus and false when it loses it.
     */
    var adBinder: ((Boolean) -> Unit)? = null
}
