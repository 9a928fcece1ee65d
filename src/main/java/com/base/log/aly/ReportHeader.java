/*
 * Collects device details once, when constructed, into headers, which EventReporter merges into
 * every event. It records brand, model, SDK level, app version name, the Android ID, a network
 * type name and, only on Wi-Fi, the local IPv4 address.
 */
package com.base.log.aly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.base.util.network.NetworkUtil;

import java.util.HashMap;

public class ReportHeader {
    public final HashMap headers = new HashMap<>();

    public ReportHeader(Context application) {
        headers.put("brand", Build.BRAND);
        headers.put("model", Build.MODEL);
        headers.put("osv", String.valueOf(android.os.Build.VERSION.SDK_INT));
        // If the package lookup fails, apv is sent as an empty string.
        String appVersion = "";
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        headers.put("apv", appVersion);
        headers.put("androidId", Settings.Secure.getString(application.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        String netType = "unknown";
        int connType = NetworkUtil.getNetworkType(application);
        // The four known NetworkUtil results become names; any other value keeps "unknown".
        switch (connType) {
            case 0:
                netType = "not_connected";
                break;
            case 1:
                netType = "ethernet";
                break;
            case 2:
                netType = "WIFI";
                break;
            case 3:
                netType = "mobile";
                break;
        }
        headers.put("netType", netType);
        // The localIp entry exists only for Wi-Fi; other network types send no address.
        if ("WIFI".equals(netType)) {
            String ipStr = "";
            WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                ipStr = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." +
                        ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
            }
            headers.put("localIp", ipStr);
        }
    }
}
