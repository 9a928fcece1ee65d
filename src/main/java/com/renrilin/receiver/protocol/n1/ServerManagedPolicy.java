/*
 * Provides an implementation of LicensePolicy, which declares nothing to implement.
 */
package com.renrilin.receiver.protocol.n1;

public class ServerManagedPolicy implements LicensePolicy {

}
