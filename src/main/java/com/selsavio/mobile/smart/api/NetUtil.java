/*
 * Finds this device's IPv4 address and caches it in the static localIp, scanning network
 * interfaces in the order the system lists them. An interface whose name contains eth wins if it
 * has an IPv4 address. Otherwise the first interface whose name contains wlan0 ends the scan, and
 * its address is returned even when null. If nothing matches, the result is null or the empty
 * cache value.
 */
package com.selsavio.mobile.smart.api;

import android.content.BroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public abstract class NetUtil extends BroadcastReceiver {
    public static String localIp;

    public static String getLocalIp() {
        String str;
        // A non-empty cache skips the scan; null or empty scans again.
        if (TextUtils.isEmpty(localIp)) {
            str = null;
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                nextInterface:
                while (en.hasMoreElements()) {
                    NetworkInterface eni = en.nextElement();
                    // the interface's name (not an address) tells Ethernet and Wi-Fi apart
                    if (eni.getName().contains("eth")) {
                        Enumeration<InetAddress> ethIps = eni.getInetAddresses();
                        String ip;
                        while (true) {
                            if (!ethIps.hasMoreElements()) {
                                ip = null;
                                break;
                            }
                            InetAddress address = ethIps.nextElement();
                            // IPv6 addresses are skipped; only the first IPv4 address of the
                            // interface counts.
                            if (address instanceof Inet4Address) {
                                ip = address.getHostAddress();
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(ip)) {
                            localIp = ip;
                            Log.d("NetUtil", "first eth=" + ip);
                            return ip;
                        }
                        // An eth interface without an IPv4 address is passed over and the scan
                        // continues, so a later wlan0 can still answer.
                        continue nextInterface;
                    }
                    if (eni.getName().contains("wlan0")) {
                        Enumeration<InetAddress> wlanIps = eni.getInetAddresses();
                        String ip;
                        while (true) {
                            if (!wlanIps.hasMoreElements()) {
                                ip = null;
                                break;
                            }
                            InetAddress address = wlanIps.nextElement();
                            if (address instanceof Inet4Address) {
                                ip = address.getHostAddress();
                                break;
                            }
                        }
                        // Unlike the eth branch, this returns and stores even a null address, so
                        // an eth interface listed after wlan0 is never reached.
                        localIp = ip;
                        Log.d("NetUtil", "first wlan0=" + ip);
                        return ip;
                    }
                    localIp = null;
                }
            } catch (Exception e) {
                // Any exception from the walk returns null.
                return str;
            }
        }

        str = localIp;
        return str;
    }
}
