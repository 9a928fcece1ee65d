/*
 * Advertises services over DNS-SD through the platform NsdManager and keeps the listener and
 * service info of each registration under a caller key. registerService builds an NsdServiceInfo
 * from a type, name, port and string attributes, registers it, then stores both objects under the
 * key. The listener only logs the platform callbacks.
 */
package com.renrilin.receiver.protocol.core;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class NsdManagerMDNS {

    /**
     * Must be set before registerService is called; while it is null the call throws inside the
     * try, the error is only logged, and nothing is stored.
     */
    public static NsdManager manager;

    public static final HashMap registrations = new HashMap();
    public static final HashMap serviceInfos = new HashMap();

    public static void registerService(String key, String serviceType, String serviceLabel, int portNumber, HashMap serviceMetadata) {
        try {
            RegistrationListener listener = new RegistrationListener();
            NsdServiceInfo info = new NsdServiceInfo();
            info.setServiceType(serviceType);
            info.setServiceName(serviceLabel);
            info.setPort(portNumber);
            // Each metadata key and value is cast to String, so a non-String entry throws a
            // ClassCastException that aborts the whole registration.
            for (Iterator i = serviceMetadata.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry e = (Map.Entry) i.next();
                info.setAttribute((String) e.getKey(), (String) e.getValue());
            }
            manager.registerService(info, NsdManager.PROTOCOL_DNS_SD, listener);
            // Stored only after registerService returns; a second call with the same key replaces
            // the earlier listener and info in both maps.
            registrations.put(key, listener);
            serviceInfos.put(key, info);
        } catch (Throwable t) {
            Log.e("NsdManagerMDNS", "", t);
        }
    }

    public static class RegistrationListener implements NsdManager.RegistrationListener {

        public final void onRegistrationFailed(NsdServiceInfo nsdserviceinfo, int errorCode) {
            Log.e("NsdManagerMDNS", (new StringBuilder("onRegistrationFailed: ")).append(nsdserviceinfo).append(" errorCode:").append(errorCode).toString());
        }

        public final void onServiceRegistered(NsdServiceInfo nsdserviceinfo) {
            Log.v("NsdManagerMDNS", (new StringBuilder("onServiceRegistered: ")).append(nsdserviceinfo).toString());
        }

        public final void onServiceUnregistered(NsdServiceInfo nsdserviceinfo) {
            Log.v("NsdManagerMDNS", (new StringBuilder("onServiceUnregistered: ")).append(nsdserviceinfo).toString());
        }

        public final void onUnregistrationFailed(NsdServiceInfo nsdserviceinfo, int errorCode) {
            Log.e("NsdManagerMDNS", (new StringBuilder("onUnregistrationFailed: ")).append(nsdserviceinfo).append(" errorCode:").append(errorCode).toString());
        }
    }
}
