/*
 * Sends exceptions reported through ICouldLog to Firebase Crashlytics as non-fatal records.
 */
package com.tv.casttv.log

import com.base.log.ICouldLog
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseLog : ICouldLog {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun logException(e: Throwable) {
        crashlytics.recordException(e)
    }
}
