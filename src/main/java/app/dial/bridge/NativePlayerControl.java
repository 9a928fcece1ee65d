/*
 * Declares native entry points that become callable once the static initializer has loaded the
 * shared libraries; the class keeps no Java state or logic of its own.
 */
package app.dial.bridge;

import android.content.Context;

import com.renrilin.receiver.protocol.core.Library;

public class NativePlayerControl {
    public static native void f(String url);

    public static native void f(String host, String name, String serviceType, int port, String[] pathParts, String[] attrValues);

    public static native void ff();

    public static native void f(boolean name);

    public static native void f();

    public static native void fff();

    public static native void f(Context context, String path);

    static {
        Library.loadNativeLibraries();
    }
}
