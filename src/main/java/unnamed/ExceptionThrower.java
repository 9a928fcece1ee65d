/*
 * Static helpers that never return normally: one throws a bare IllegalStateException, the other
 * joins a prefix and three values into an ad-library exception message.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzvg;

public final class ExceptionThrower {
    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwAdError(int arg, Object arg2, Object arg3, String prefix) {
        String msg = new StringBuilder(prefix).append(arg).append(arg2).append(arg3).toString();
        throw new zzvg(msg);
    }
}
