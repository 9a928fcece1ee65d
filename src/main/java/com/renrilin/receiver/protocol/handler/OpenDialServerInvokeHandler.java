/*
 * Empty DialYouTube.DialServerListener implementation that adds no members or behavior.
 */
package com.renrilin.receiver.protocol.handler;

import com.renrilin.receiver.protocol.core.DialYouTube;

public class OpenDialServerInvokeHandler implements DialYouTube.DialServerListener {
}
