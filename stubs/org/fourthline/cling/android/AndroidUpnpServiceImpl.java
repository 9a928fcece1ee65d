// Stand-in for Cling's Android glue (org.fourthline.cling.android.AndroidUpnpServiceImpl), which no
// registry serves: a bound Android service that runs jUPnP's UpnpServiceImpl while it exists.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Collections;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {
    protected UpnpService upnpService;

    private final IBinder binder = new UpnpBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Cling's service does not search when it starts (jUPnP's does by default): whoever binds it
        // searches when it needs to.
        upnpService = new UpnpServiceImpl(createConfiguration()) {
            {
                activate(Collections.singletonMap("initialSearchEnabled", false));
            }
        };
    }

    public UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    private final class UpnpBinder extends Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return upnpService.getRegistry();
        }

        @Override
        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }
    }
}
