/*
 * Declares a group of native entry points next to two Java methods, onEvent and onTextEvent, whose
 * bodies are empty, so any call to them has no effect.
 */
package app.dial.bridge;

import android.content.Context;

public class CastNativeApi {
    public static native String kk(String text);

    public static native String kkk(String first, String second);

    public static native boolean k(long handle, long other);

    public static native long k(long handle);

    public static native String kkk(String first, String second, String third, String fourth);

    /**
     * All seven arguments are ignored; the method returns immediately without touching any state.
     */
    public static void onEvent(long handle, String text1, String text2, String
            text3, String text4, String text5, String text6) {}

    /**
     * Both strings are ignored, as in onEvent.
     */
    public static void onTextEvent(String text1, String text2) {}

    public static native void k(String text);

    public static native void j();

    public static native String k(long handle, String key, int value1, int
            value2, boolean flag, String text1, String text2, int value3, int[] values);

    public static native String k(long handle, String key, String text,
                                  int value1, int value2, String extra, int value3, int[] values);

    public static native void k();

    public static native void j(long handle);

    public static native void j(Context context);
}
