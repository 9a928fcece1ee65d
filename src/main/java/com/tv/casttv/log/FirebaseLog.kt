package com.tv.casttv.log

import android.annotation.SuppressLint
import com.base.log.ICouldLog
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import unnamed.ErrorThrower

class FirebaseLog : ICouldLog {

    @SuppressLint("VisibleForTests")
    private val crashlytics: FirebaseCrashlytics
    init {
        // Requires the default FirebaseApp to be initialised first; otherwise getInstance throws.
        val supplied = FirebaseApp.getInstance()
        var lookup = supplied.get(FirebaseCrashlytics::class.java)
        // An absent Crashlytics component is routed to ErrorThrower before the cast.
        if (lookup == null)
            ErrorThrower.throwNullPointer("FirebaseCrashlytics component is not present.")

        crashlytics = lookup as FirebaseCrashlytics
    }
}
