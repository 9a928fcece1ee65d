/*
 * Builds the NativeAdView for the AdSettingsRightBinding layout. It covers price, store and star
 * rating as well as headline, body, call-to-action, icon and media. Each optional asset is made
 * INVISIBLE when the ad lacks it and shown with its value otherwise; the icon is the exception and
 * becomes GONE. No focus listener is attached here. setNativeAd runs after all views are filled,
 * and the root is returned from inside the apply block.
 */
package com.tv.common.native_

import android.content.Context
import android.view.View

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.tv.common.databinding.AdSettingsRightBinding

class SettingsNativeAD(context: Context, adUnitId: String) : AbsAdmobNativeAd(context ,adUnitId) {
    override fun createView(native: NativeAd): NativeAdView {

        val binding =
            AdSettingsRightBinding.inflate(inflater)
        binding.apply {

            // Price and store are registered here as well, so those views are bound to their
            // assets too.
            root.setMediaView(mediumMedia)
            root.setHeadlineView(headline)
            root.setBodyView(body)
            root.setCallToActionView(cta)
            root.setIconView(icon)
            root.setPriceView(price)
            root.setStarRatingView(rating)
            root.setStoreView(store)
            headline.text = native?.headline
            native?.mediaContent?.let { mediumMedia?.setMediaContent(it) }
            if (native?.body == null) {
                body.setVisibility(View.INVISIBLE)
            } else {
                body.setVisibility(View.VISIBLE)
                body.setText(native?.body)
            }
            if (native?.callToAction == null) {
                cta.setVisibility(View.INVISIBLE)
            } else {
                cta.setVisibility(View.VISIBLE)
                cta.setText(native?.callToAction)
            }
            if (native?.icon == null) {
                // GONE collapses the icon's space, unlike the INVISIBLE used for the other missing
                // assets.
                icon.setVisibility(View.GONE)
            } else {
                icon.setImageDrawable(
                    native?.icon?.drawable
                )
                icon.setVisibility(View.VISIBLE)
            }
            // A missing price hides the view but keeps its place in the layout.
            if (native?.price == null) {
                price.setVisibility(View.INVISIBLE)
            } else {
                price.setVisibility(View.VISIBLE)
                price.setText(native?.price)
            }
            if (native?.store == null) {
                store.setVisibility(View.INVISIBLE)
            } else {
                store.setVisibility(View.VISIBLE)
                store.setText(native?.store)
            }
            if (native?.starRating == null) {
                rating.setVisibility(View.INVISIBLE)
            } else {
                // The Double rating is converted to the float the rating view expects.
                rating.setRating(native?.starRating!!.toFloat())
                rating.setVisibility(View.VISIBLE)
            }
            // Attached only after every asset view holds its value.
            root.setNativeAd(native)
            // This return exits createView itself, not just the apply block.
            return root
        }
    }
}
