/*
 * Sends events to Firebase Analytics, turning each one into a Bundle. Single-pair events also
 * carry the vip flag from Config, and the analytics instance is only obtained when the first event
 * is logged.
 */
package com.tv.casttv.dot

import android.os.Bundle
import android.util.Log
import com.base.Config
import com.base.dot.IDotEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class FirebaseDot : IDotEvent {
    /**
     * The lazy delegate defers Firebase.analytics until the first logEvent and then reuses the
     * same instance.
     */
    private val mFirebaseAnalytics: Lazy<FirebaseAnalytics> = lazy { Firebase.analytics }
    override fun trackWithCategory(category: String,key: String,value: String) {
        val params = Bundle()
        params.putBoolean("vip", Config.vip)
        // With a blank key, as trackEvent passes, the event carries only the vip flag.
        if (key.isNotEmpty()) params.putString(key, value)

        Log.d("FirebaseDot", category)
        mFirebaseAnalytics.value.logEvent(category, params)
    }

    override fun trackEvent(category: String) {
        trackWithCategory(category, "", "")
    }

    override fun trackWithParams(category: String ,params: Map<String, String>) {
        val params1 = Bundle()
        // Map-based events carry only the given pairs; unlike trackWithCategory, no vip flag is
        // added.
        params.forEach { (key, value) ->  params1.putString(key, value.toString())}

        Log.d("FirebaseDot", category)
        mFirebaseAnalytics.value.logEvent(category, params1)
    }

    override fun destroy() {

    }

}
