// Stand-in for Cling's Android glue (org.fourthline.cling.android.AndroidUpnpServiceConfiguration),
// which no registry serves: jUPnP's default configuration (its JVM transport, Jetty 9).
package org.fourthline.cling.android;

import org.jupnp.DefaultUpnpServiceConfiguration;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {
}
