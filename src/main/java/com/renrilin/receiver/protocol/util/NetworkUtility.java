/*
 * Picks local IPv4 addresses from the device's network interfaces. getLatestInterfaceAddress ranks
 * candidates: the first address on a multicast-capable interface comes first, others follow in
 * enumeration order, and knownHostAddresses entries go last. It then returns the head of that
 * list, or null. getMacAddress returns the hardware address, formatted by HexUtils, of the first
 * up, non-loopback interface that has an IPv4 address and supports multicast. Both log any
 * Throwable.
 */
package com.renrilin.receiver.protocol.util;

import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

public class NetworkUtility {
    /**
     * Compared exactly against each IPv4 host address; a match is ranked after all other
     * candidates rather than excluded.
     */
    public static final String[] knownHostAddresses = {"192.168.49.1", "192.168.176.1"};

    public static final InetAddress getLatestInterfaceAddress() {
        ArrayList<InetAddress> interfaceAddressList = new ArrayList<>();
        ArrayList<InetAddress> useHostAddressList = new ArrayList<>();
        try {
            // Only the first address found on a multicast-capable interface moves to the front;
            // later multicast addresses are appended like the rest.
            boolean multicastChecked = false;
            Enumeration<NetworkInterface> nic = NetworkInterface.getNetworkInterfaces();
            while (nic.hasMoreElements()) {
                NetworkInterface interfaze = nic.nextElement();
                // Loopback, down and point-to-point interfaces contribute no addresses.
                if (!interfaze.isLoopback() && interfaze.isUp() && !interfaze.isPointToPoint()) {
                    Enumeration<InetAddress> addrIt = interfaze.getInetAddresses();
                    addressLoop:
                    while (addrIt.hasMoreElements()) {
                        InetAddress ia = addrIt.nextElement();
                        if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                            Log.d("NetworkUtility", "InetAddress: " + ia);
                            String hostAddr = ia.getHostAddress();
                            if (hostAddr != null) {
                                for (int i = 0; i < knownHostAddresses.length; i++) {
                                    String knownHost = knownHostAddresses[i];
                                    if (knownHost.equals(hostAddr)) {
                                        // known host addresses go to the end of the result
                                        useHostAddressList.add(ia);
                                        // Skips the multicast ranking, so a known host never
                                        // reaches the front ahead of other addresses.
                                        continue addressLoop;
                                    }
                                }
                            }
                            if (multicastChecked || !interfaze.supportsMulticast()) {
                                interfaceAddressList.add(ia);
                            } else {
                                multicastChecked = true;
                                interfaceAddressList.add(0, ia);
                            }
                        }
                    }
                }
                Log.d("NetworkUtility", "ignore: " + interfaze);
            }
            // Runs only if enumeration finished; after a Throwable, known-host addresses are
            // dropped but the others gathered so far remain.
            interfaceAddressList.addAll(useHostAddressList);
        } catch (Throwable t) {
            Log.e("NetworkUtility", "", t);
        }
        if (interfaceAddressList.size() == 0) {
            Log.d("NetworkUtility", "getLatestInterface: !!!no usable address!!!");
            return null;
        }
        return interfaceAddressList.get(0);
    }

    public static final String getMacAddress() {
        try {
            Enumeration<NetworkInterface> nic = NetworkInterface.getNetworkInterfaces();
            while (nic.hasMoreElements()) {
                NetworkInterface interfaze = nic.nextElement();
                // The first interface meeting every condition wins, and its hardware address is
                // read again for the result.
                if (!interfaze.isLoopback() && interfaze.isUp() && interfaze.getHardwareAddress() != null) {
                    Enumeration<InetAddress> addrIt = interfaze.getInetAddresses();
                    while (addrIt.hasMoreElements()) {
                        InetAddress ifAddr = addrIt.nextElement();
                        if (!ifAddr.isLoopbackAddress() && (ifAddr instanceof Inet4Address)) {
                            Log.d("NetworkUtility", "InetAddress: " + ifAddr);
                            if (interfaze.supportsMulticast()) {
                                return HexUtils.bytesToMacString(interfaze.getHardwareAddress());
                            }
                        }
                    }
                }
                Log.d("NetworkUtility", "ignore: " + interfaze);
            }
            // Null when no interface qualifies or when enumeration throws.
            return null;
        } catch (Throwable t) {
            Log.e("NetworkUtility", "", t);
            return null;
        }
    }
}
