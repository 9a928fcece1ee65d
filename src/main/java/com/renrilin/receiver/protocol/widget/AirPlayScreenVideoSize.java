/*
 * Receives a stream's width, height and rotation in degrees.
 */
package com.renrilin.receiver.protocol.widget;

public interface AirPlayScreenVideoSize {
    public void onVideoSizeChanged(int videoWidth, int videoHeight, int rotationDegrees);
}
