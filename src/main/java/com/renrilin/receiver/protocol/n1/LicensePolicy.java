/*
 * Declares a method-less interface that ServerManagedPolicy implements in this package.
 */
package com.renrilin.receiver.protocol.n1;

public interface LicensePolicy {

}
