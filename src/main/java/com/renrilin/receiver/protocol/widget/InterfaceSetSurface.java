/*
 * Tells a consumer when a drawing Surface appears or disappears.
 */
package com.renrilin.receiver.protocol.widget;

import android.view.Surface;

public interface InterfaceSetSurface {

    void onSurfaceAvailable(Surface surface);

    void onSurfaceDestroyed();

}
