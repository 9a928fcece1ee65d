/*
 * Routes mDNS service registration to one back end: native calls through NativePlayerControl,
 * Android's NsdManager through NsdManagerMDNS, or an empty JmDNS branch. acquire and release keep
 * a reference count, so the first acquire runs initialize and the last release runs clearAll.
 * initialize copies the chosen back end into currentMode, and registerService, unregisterService
 * and clearAll branch on that copy.
 */
package com.renrilin.receiver.protocol.core;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.text.TextUtils;
import android.util.Log;

import com.renrilin.receiver.protocol.util.NetworkUtility;

import app.dial.bridge.NativePlayerControl;

import java.net.InetAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MDNS_JAVA {
    static {
        // Loads the native libraries when the class is first used, before any NativePlayerControl
        // call here.
        Library.loadNativeLibraries();
    }

    public enum EnumMdns {
        NATIVE_MDNS,
        JMDNS,
        NSD_MANAGER
    }

    /**
     * Counts acquire calls not yet matched by release; acquire and release change it under the
     * class lock.
     */
    public static int refCount = 0;

    /**
     * A final constant, so initialize only ever takes the native branch.
     */
    public final static EnumMdns defaultMode = EnumMdns.NATIVE_MDNS;
    public static EnumMdns currentMode = defaultMode;

    public static void initialize(Context context) {
        final InetAddress addr = NetworkUtility.getLatestInterfaceAddress();
        if (defaultMode == EnumMdns.NATIVE_MDNS) {
            NativePlayerControl.f(context, addr != null ? addr.getHostAddress().replace('.', '-') : null);
        } else if (defaultMode == EnumMdns.JMDNS) {
        } else if (defaultMode == EnumMdns.NSD_MANAGER) {
            try {
                NsdManagerMDNS.manager = (NsdManager) context.getSystemService("servicediscovery");
            } catch (Throwable e) {
                Log.e("NsdManagerMDNS", "", e);
            }
        }
        currentMode = defaultMode;
    }

    public synchronized static void acquire(Context context) {
        // Only the 0-to-1 transition initializes; later calls just count.
        if (++refCount == 1) {
            initialize(context);
        }
    }

    public static synchronized void registerService(String serviceName, String serviceType, String host, int port, String[] textData, HashMap<String, String> txtRecords) {
        if (currentMode == EnumMdns.NATIVE_MDNS) {
            // Native mode needs a non-null txtRecords. Keys and values go into two parallel arrays
            // in the map's iteration order, so index i in one matches index i in the other.
            final String[] txtKeys = new String[txtRecords.size()];
            final String[] txtValues = new String[txtRecords.size()];

            int i = 0;
            for (Map.Entry<String, String> entry : txtRecords.entrySet()) {
                txtKeys[i] = entry.getKey();
                txtValues[i] = entry.getValue();
                i++;
            }

            // Each non-empty entry becomes a subtype suffix: type _x._tcp with entries a and b
            // becomes _x._tcp,_a,_b.
            if (textData != null && textData.length > 0) {
                for (String text : textData) {
                    if (TextUtils.isEmpty(text)) continue;
                    serviceType += ",_" + text;
                }
            }

            NativePlayerControl.f(serviceName, serviceType, host, port, txtKeys, txtValues);
        } else if (currentMode == EnumMdns.JMDNS) {
        } else if (currentMode == EnumMdns.NSD_MANAGER) {
            NsdManagerMDNS.registerService(serviceName, serviceType, host, port, txtRecords);
        }
    }

    public static synchronized void unregisterService(String serviceName) {
        if (currentMode == EnumMdns.NATIVE_MDNS) {
            NativePlayerControl.f(serviceName);
        } else if (currentMode == EnumMdns.JMDNS) {
        } else if (currentMode == EnumMdns.NSD_MANAGER) {
            try {
                // Map entries are removed only after unregistering with a non-null manager; if the
                // manager is null they stay. Any exception is only logged.
                HashMap callbacks = NsdManagerMDNS.registrations;
                NsdManagerMDNS.RegistrationListener callback = (NsdManagerMDNS.RegistrationListener) callbacks.get(serviceName);
                if (callback != null) {
                    NsdManager manager = NsdManagerMDNS.manager;
                    if (manager != null) {
                        manager.unregisterService(callback);
                        callbacks.remove(serviceName);
                        NsdManagerMDNS.serviceInfos.remove(serviceName);
                    }
                }
            } catch (Throwable e) {
                Log.e("NsdManagerMDNS", "", e);
            }
        }
    }

    /**
     * Not synchronized itself; release calls it while holding the class lock.
     */
    public static void clearAll() {
        if (currentMode == EnumMdns.NATIVE_MDNS) {
            NativePlayerControl.f();
        } else if (currentMode == EnumMdns.JMDNS) {
        } else if (currentMode == EnumMdns.NSD_MANAGER) {
            HashMap callbacks = NsdManagerMDNS.registrations;
            try {
                if (NsdManagerMDNS.manager != null) {
                    for (NsdManagerMDNS.RegistrationListener callback : (Collection<NsdManagerMDNS.RegistrationListener>) callbacks.values()) {
                        NsdManagerMDNS.manager.unregisterService(callback);
                    }
                }
                // Both maps are emptied even when manager is null, unlike in unregisterService.
                callbacks.clear();
                NsdManagerMDNS.serviceInfos.clear();
            } catch (Throwable e) {
                Log.e("NsdManagerMDNS", "", e);
            }
        }
    }

    public synchronized static void release() {
        // Only the 1-to-0 transition clears the registrations.
        if (--refCount == 0) {
            clearAll();
        }
    }
}
