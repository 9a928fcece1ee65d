/*
 * Holds a static slot for the DIAL server invoke handler and an empty listener type.
 */
package com.renrilin.receiver.protocol.core;

import com.renrilin.receiver.protocol.handler.OpenDialServerInvokeHandler;

public class DialYouTube {
    public static OpenDialServerInvokeHandler invokeHandler;

    public interface DialServerListener {
    }
}
