package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (not served); see FirebaseRemoteConfig. The stand-in
 * has no settings of its own.
 */
public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
