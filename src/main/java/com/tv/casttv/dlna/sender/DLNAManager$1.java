/*
 * Registry listener for the sender's UPnP discovery that logs device events and reports some
 * remote devices to DotManager analytics. It shares the owning DLNAManager's deviceCount: both
 * additions and removals increment it until it reaches 10, after which remote events are only
 * logged. Local-device and shutdown callbacks only log.
 */
package com.tv.casttv.dlna.sender;

import android.text.TextUtils;
import android.util.Log;

import com.base.dot.DotManager;

import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.Registry;
import org.jupnp.registry.RegistryListener;

class DLNAManager$1 implements RegistryListener {
    public final DLNAManager manager;

    public DLNAManager$1(DLNAManager manager) {
        this.manager = manager;
    }

    @Override
    public final void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice remoteDevice) {
    }

    @Override
    public final void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice remoteDevice, Exception ex) {
        Log.d("DLNAManager", "remoteDeviceDiscoveryFailed");
    }

    @Override
    public final void remoteDeviceAdded(Registry registry, RemoteDevice remoteDevice) {
        String name = remoteDevice.getDetails().getFriendlyName();
        Log.d("DLNAManager", "remoteDeviceAdded name=" + name + " device=" + remoteDevice.getIdentity());
        // Example: the count starts at 0 in a new manager, so only the first ten add or remove
        // events are counted. An eleventh device added is logged but neither counted nor tracked.
        // The count never falls, and it resets only when a new DLNAManager is built.
        if (this.manager.deviceCount < 10) {
            this.manager.deviceCount += 1;
            // isEmpty also covers a null friendly name, so startsWith is never called on null;
            // only names beginning with "MC" are tracked.
            if (!(TextUtils.isEmpty(name)) && name.startsWith("MC")) {
                DotManager.instance.trackWithCategory("dlna_search_added", "devices", name);
            }
        }
    }

    @Override
    public final void remoteDeviceUpdated(Registry registry, RemoteDevice remoteDevice) {
    }

    @Override
    public final void remoteDeviceRemoved(Registry registry, RemoteDevice remoteDevice) {
        String name = remoteDevice.getDetails().getFriendlyName();
        Log.d("DLNAManager", "remoteDeviceRemoved name=" + name + " device=" + remoteDevice.getIdentity());
        // Removals use the same counter and cap as additions, so they take up the same ten slots.
        if (this.manager.deviceCount < 10) {
            this.manager.deviceCount += 1;
            if (!(TextUtils.isEmpty(name)) && name.startsWith("MC")) {
                DotManager.instance.trackWithCategory("dlna_search_removed", "devices", name);
            }
        }
    }

    @Override
    public final void localDeviceAdded(Registry registry, LocalDevice localDevice) {
        Log.d("DLNAManager", "localDeviceAdded name=" + localDevice.getDetails().getFriendlyName() + " device=" + localDevice.getIdentity());
    }

    @Override
    public final void localDeviceRemoved(Registry registry, LocalDevice localDevice) {
        Log.d("DLNAManager", "localDeviceRemoved name=" + localDevice.getDetails().getFriendlyName() + " device=" + localDevice.getIdentity());
    }

    @Override
    public final void beforeShutdown(Registry registry) {
        Log.d("DLNAManager", "beforeShutdown");
    }

    @Override
    public final void afterShutdown() {
        Log.d("DLNAManager", "afterShutdown");
    }
}
