/*
 * Android UPnP service that the sender binds to; its stack is built from the DLNABrowserService$1
 * configuration returned by createConfiguration.
 */
package com.tv.casttv.dlna.sender;

import org.jupnp.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

public class DLNABrowserService extends AndroidUpnpServiceImpl {

    @Override
    public final UpnpServiceConfiguration createConfiguration() {
        return new DLNABrowserService$1();
    }
}
