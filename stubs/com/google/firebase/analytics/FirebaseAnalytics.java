package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Firebase Analytics (not served): events are written to the Android log only and
 * sent nowhere.
 */
public final class FirebaseAnalytics {
    static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        Log.d("FirebaseAnalytics", "consent " + consentSettings);
    }

    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }
}
