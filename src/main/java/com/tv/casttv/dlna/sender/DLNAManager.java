/*
 * Lazily created singleton holding the sender-side UPnP state: the registry listener, the service
 * connection and the bound flag used by bind and unbind.
 */
package com.tv.casttv.dlna.sender;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.fourthline.cling.android.AndroidUpnpService;
import org.jupnp.registry.RegistryListener;

public final class DLNAManager {
    public RegistryListener registryListener;
    public Handler handler;

    public volatile static DLNAManager instance = null;
    public static DLNAManager getInstance() {
        // Double-checked locking: instance is volatile and assigned only after every field is set,
        // so another thread never sees a half-built manager. DLNAHelper sets instance to null
        // during teardown, and the next call builds a new one.
        if (instance == null) {
            synchronized (DLNAManager.class) {
                if (instance == null) {
                    DLNAManager manager = new DLNAManager();
                    manager.deviceCount = 0;
                    manager.handler = new Handler(Looper.getMainLooper());
                    manager.registryListener = new DLNAManager$1(manager);
                    manager.serviceConnection = new DLNAManager$2(manager);
                    instance = manager;
                }
            }
        }

        return instance;
    }

    public int deviceCount;

    public ServiceConnection serviceConnection;
    /** The sender's UPnP service while DLNABrowserService is connected. */
    public AndroidUpnpService upnpService;
    /**
     * Result of bindService; false when the service could not be bound, in which case unbind skips
     * unbindService.
     */
    public boolean bound;

    /** Binds DLNABrowserService; its connection adds the registry listener and searches. */
    public void bind(Context context) {
        bound = context.bindService(new Intent(context, DLNABrowserService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** Only a bound manager unbinds: a manager built just for teardown never bound. */
    public void unbind(Context context) {
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
    }
}
