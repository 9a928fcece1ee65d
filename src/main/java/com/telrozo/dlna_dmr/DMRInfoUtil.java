package com.telrozo.dlna_dmr;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Facts about this renderer's network.
 */
public class DMRInfoUtil {
    private static final DMRInfoUtil instance = new DMRInfoUtil();

    public static DMRInfoUtil getInstance() {
        return instance;
    }

    /**
     * The Wi-Fi IPv4 address in dotted form ("0.0.0.0" without Wi-Fi); WifiInfo gives it as an int
     * with the first byte lowest.
     */
    public String getWiFiInfoIPAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
