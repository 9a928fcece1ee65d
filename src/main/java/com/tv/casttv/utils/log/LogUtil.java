package com.tv.casttv.utils.log;

import android.util.Log;

/**
 * Debug log of the app's screens and DLNA classes. The tag is a string, or the class of the object
 * that logs.
 */
public class LogUtil {
    private static final String TAG = "CastTV";

    public static void log(Object tag, String msg) {
        Log.d(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), msg);
    }

    public static void a(Object owner, String msg) {
        log(owner, msg);
    }

    public static void b(String msg) {
        log(TAG, msg);
    }
}
