package com.tv.casttv.dlna.sender;

import org.jupnp.binding.xml.UDA10ServiceDescriptorBinderSAXImpl;

/**
 * The UDA 1.0 service descriptor binder of the sender's UPnP configuration: jUPnP's SAX binder.
 */
public class DLNAUDA10ServiceDescriptorBinderSAXImpl extends UDA10ServiceDescriptorBinderSAXImpl {
}
