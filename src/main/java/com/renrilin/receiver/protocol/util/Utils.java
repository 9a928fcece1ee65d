package com.renrilin.receiver.protocol.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.renrilin.receiver.protocol.core.Library;
import com.renrilin.receiver.protocol.n1.AESObfuscator;
import com.renrilin.receiver.protocol.n1.PreferenceManager;
import com.velderex.receiver.app.VeldeRexAppImpl;

import app.dial.bridge.AppConfig;

import java.util.Properties;

public class Utils {
    public static Context appContext;
    public static Properties properties;
    public static PreferenceManager preferenceManager;
    public static final byte[] obfuscatorSalt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * appContext and preferenceManager stay null until this runs, so it must come before either is
     * read.
     */
    public static void init(VeldeRexAppImpl app) {
        appContext = app.getApplicationContext();
        preferenceManager = new PreferenceManager(appContext.getSharedPreferences("CastTvData", 0), new AESObfuscator(obfuscatorSalt, app.getPackageName(), Settings.Secure.getString(app.getContentResolver(), "android_id")));
        new Handler(Looper.getMainLooper());
        AppConfig.l(appContext);
    }

    static {
        // Native libraries load the first time Utils is touched, before init can run.
        Library.loadNativeLibraries();
    }
}
