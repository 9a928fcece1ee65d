@file:JvmName("AnalyticsKt")

package com.google.firebase.analytics

import com.google.firebase.Firebase

/**
 * Stand-in for the Firebase Analytics entry point `Firebase.analytics` (not served); see
 * FirebaseAnalytics.
 */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.INSTANCE
