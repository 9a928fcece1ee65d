package com.android.ilib;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Brings the app's remote config up to date before the device report is made.
 */
public final class AppInfoCollector {
    private AppInfoCollector() {
    }

    public static void fetchRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetch().addOnCompleteListener(task -> config.activate());
    }
}
