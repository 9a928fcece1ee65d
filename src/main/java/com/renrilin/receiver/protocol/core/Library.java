/*
 * Loads the two native libraries once; loaded is set only when both succeed, so a failure lets a
 * later call try again.
 */
package com.renrilin.receiver.protocol.core;

import android.util.Log;

public class Library {
    public static boolean loaded = false;

    public static void loadNativeLibraries() {
        if (loaded) {
            return;
        }

        try {
            System.loadLibrary("vplayer_ffmpeg");
            System.loadLibrary("AirReceiver");

            loaded = true;
        } catch (Throwable e) {
            Log.e("Library", "", e);
        }
    }
}
