/*
 * Declares native player entry points and loads the native libraries in its static initializer, so
 * they are linked when the class is first used.
 */
package app.dial.bridge;

import android.view.Surface;

import com.renrilin.receiver.protocol.core.Library;

public class PlayerBridge
{
    public static native void j();
    public static native void m(int flag, boolean value);
    public static native void k(int state);
    public static native void m(String uri);
    public static native void l();
    
    public static native boolean m(int options);
    
    public static void setViewport(int x, int y, int width, int height)
    {
    }
    
    public static void setBufferSize(int size)
    {
    }
    
    public static void seekTo(int position)
    {
    }
    
    public static void releaseResources()
    {
    }
    
    public static Surface getSurface()
    {
        // Always returns null, so callers must cope with having no surface; getDimensions below
        // does the same.
        return null;
    }

    public static int[] getDimensions()
    {
        return null;
    }

    public static int queryValue(String key)
    {
        return 0;
    }
    
    public static void clearState()
    {
    }
    
    static {
        Library.loadNativeLibraries();
    }
}
