// Stand-in for Cling's Android glue (org.fourthline.cling.android.AndroidUpnpService), which no
// registry serves: the binder interface of AndroidUpnpServiceImpl, handing on to jUPnP.
package org.fourthline.cling.android;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
