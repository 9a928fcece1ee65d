package com.tv.casttv.dlna.sender;

import android.os.Handler;
import android.os.Looper;

import org.jupnp.registry.RegistryListener;

public final class DLNAManager {
    public RegistryListener registryListener;
    public Handler handler;

    /**
     * volatile lets the double-checked lock publish a fully built manager. DLNAHelper sets this to
     * null to force a rebuild.
     */
    public volatile static DLNAManager instance = null;
    public static DLNAManager getInstance() {
        if (instance == null) {
            synchronized (DLNAManager.class) {
                if (instance == null) {
                    // Fields are set on a local variable before assignment, so other threads never
                    // see a partly built instance.
                    DLNAManager manager = new DLNAManager();
                    manager.deviceCount = 0;
                    manager.handler = new Handler(Looper.getMainLooper());
                    new DLNAManager$1(manager);
                    instance = manager;
                }
            }
        }

        return instance;
    }

    public int deviceCount;
}
