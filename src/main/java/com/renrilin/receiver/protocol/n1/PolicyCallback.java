/*
 * Declares an empty callback interface with no methods or constants.
 */
package com.renrilin.receiver.protocol.n1;

public interface PolicyCallback {
}
