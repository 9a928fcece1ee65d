package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served): events are written to the Android log only and
 * sent nowhere.
 */
public final class FirebaseAnalytics {
    static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
    }
}
