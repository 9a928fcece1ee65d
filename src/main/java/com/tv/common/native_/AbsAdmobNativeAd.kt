/*
 * Loads a native ad for one ad unit and puts the view that a subclass builds into a caller's
 * container. loadNativeAd returns early for VIP users. Otherwise it builds an AdLoader whose
 * native-ad callback destroys the previous ad, keeps the new one, replaces the container's
 * contents with createView's result and then runs the stored callback. The request is
 * non-personalized unless GdprHelper reports that ads may be requested. Load failures are only
 * logged.
 */
package com.tv.common.native_

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import com.base.Config
import com.base.dot.DotManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.tv.common.gdpr.GdprHelper

abstract class AbsAdmobNativeAd(private val context: Context, private val adUnitId: String) {
    private var container: ViewGroup? = null
    private var adLoader: AdLoader? = null
    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The ad now shown; it is destroyed when the next ad arrives.
     */
    var nativeAd: NativeAd? = null
    /**
     * Read when an ad arrives, so a later loadNativeAd call also replaces the callback for an
     * earlier pending load.
     */
    private var callback: (() -> Unit)? = null

    fun loadNativeAd(container: ViewGroup, function: () -> Unit) {
        // Nothing is stored or requested in this case, so container, loader and callback keep
        // their previous values.
        if (Config.vip || Config.checkVipExpired()) return
        Log.d("AdmobNativeAd", "loadNativeAd")
        DotManager.getInstance().trackEvent("load_native_ad")
        val adLoader = AdLoader.Builder(context, adUnitId).forNativeAd({ ad : NativeAd  ->
            nativeAd?.destroy()
            nativeAd = ad
            ad?.let {
                val adView = createView(it)
                // Clearing first keeps exactly one ad view in the container.
                container.removeAllViews()
                container.addView(adView)
                callback?.invoke()
            }
        }).withAdListener(
            object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.w("AdmobNativeAd", adError.message)
                }
            }).withNativeAdOptions(
            NativeAdOptions.Builder()
                .setVideoOptions(VideoOptions.Builder().setStartMuted(false).build())
                .build()
        ).build()
        // These are assigned after the loader is built but before loadAd, so the callback is in
        // place before any ad can arrive.
        this.container = container
        this.adLoader = adLoader
        this.callback = function

        var adRequest = if(GdprHelper.canRequestAds()) {
            AdRequest.Builder().build()
        } else {
            // Without consent only non-personalized ads are requested
            var builder = AdRequest.Builder()
            val extras = Bundle()
            extras.putString("npa", "1")
            builder = builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            builder.build()
        }
        adLoader.loadAd(adRequest )
    }

    /**
     * Whatever this returns replaces everything in the container passed to loadNativeAd.
     */
    abstract fun createView(ad: NativeAd): NativeAdView

}
