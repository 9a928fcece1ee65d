/*
 * Declares native methods that become callable after the static block loads the shared libraries.
 */
package app.dial.bridge;

import com.renrilin.receiver.protocol.core.Library;

public class NativeStatusQuery {
    public static native void g(String value);

    public static native int h();

    public static native int g();

    static {
        Library.loadNativeLibraries();
    }
}
