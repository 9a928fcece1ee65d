/*
 * Connection callback for binding DLNABrowserService. On connect it stores the UPnP service in the
 * manager, registers the manager's registry listener and starts a search; on disconnect it clears
 * the stored service.
 */
package com.tv.casttv.dlna.sender;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpService;

class DLNAManager$2 implements ServiceConnection {
    public final DLNAManager manager;

    public DLNAManager$2(DLNAManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        AndroidUpnpService service = (AndroidUpnpService) binder;
        manager.upnpService = service;
        // The listener is added before search() so devices answering the search reach it.
        service.getRegistry().addListener(manager.registryListener);
        service.getControlPoint().search();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        manager.upnpService = null;
    }
}
