package com.android.ilib;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id of the report: the ANDROID_ID ("" when the system gives none).
 */
public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
