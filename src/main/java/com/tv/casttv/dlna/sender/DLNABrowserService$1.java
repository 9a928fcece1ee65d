/*
 * UPnP service configuration that keeps the Android defaults except for UDA 1.0 service descriptor
 * parsing, which it hands to DLNAUDA10ServiceDescriptorBinderSAXImpl.
 */
package com.tv.casttv.dlna.sender;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.jupnp.binding.xml.ServiceDescriptorBinder;

class DLNABrowserService$1 extends AndroidUpnpServiceConfiguration {
    @Override
    public final ServiceDescriptorBinder createServiceDescriptorBinderUDA10() {
        return new DLNAUDA10ServiceDescriptorBinderSAXImpl();
    }

    public DLNABrowserService$1() {}
}
