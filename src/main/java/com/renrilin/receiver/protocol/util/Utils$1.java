/*
 * A Runnable whose run method always ends by throwing a NullPointerException.
 */
package com.renrilin.receiver.protocol.util;

class Utils$1 implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
