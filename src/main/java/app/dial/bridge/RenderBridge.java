/*
 * Declares native render entry points; its static initializer loads the native libraries on first
 * use of the class so they are linked before any call.
 */
package app.dial.bridge;

import android.content.Context;
import android.view.Surface;

import com.renrilin.receiver.protocol.core.Library;

public class RenderBridge
{
    public static native int m();
    public static native int m(Context ctx, int userData);
    public static native void m(Surface surf);
    
    public static void setSurfaceSize(int w, int h)
    {
    }
    
    static {
        Library.loadNativeLibraries();
    }
}
