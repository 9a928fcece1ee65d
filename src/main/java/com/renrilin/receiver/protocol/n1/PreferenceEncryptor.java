/*
 * Declares an empty interface that defines no methods or constants.
 */
package com.renrilin.receiver.protocol.n1;

public interface PreferenceEncryptor {

}
