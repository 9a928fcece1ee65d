/*
 * Builds each exception message by appending the arguments to a prefix, then throws it, so no
 * static method returns normally. Callers can end a branch with one call instead of building the
 * message inline.
 */
package unnamed;

import com.melmerel.sdk.player.VastVerificationAdapter;

import java.io.InvalidObjectException;
import java.util.NoSuchElementException;

/**
 * Static throw helpers; an instance serves as a verification adapter, with kind telling instances
 * apart.
 */
public final class TelemetryBundleCreator implements VastVerificationAdapter {
    public final byte kind;

    public TelemetryBundleCreator(byte b) {
        this.kind = b;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalStateWithCode(int code, String prefix) {
        String msg = new StringBuilder(prefix).append(code).toString();
        // msg is already a String, so toString returns the same text.
        throw new IllegalStateException(msg.toString());
    }

    public static void throwIllegalStateWithCause(Object arg0, Object arg1, Object arg2, Throwable cause) {
        // The empty string first makes + join the three objects as text, with null shown as null.
        throw new IllegalStateException("" + arg0 + arg1 + arg2, cause);
    }

    public static void throwNoSuchElement(String prefix) {
        throw new NoSuchElementException(prefix);
    }

    public static void throwRuntimeWithCause(String prefix, Object arg, Object arg2, Throwable cause) {
        // The cause shows up twice: its toString is part of the message, and it is also chained as
        // the cause.
        String msg = new StringBuilder(prefix).append(arg).append(arg2).append(cause).toString();
        throw new RuntimeException(msg, cause);
    }

    public static void throwRuntimeWithCauseAndDetail(String prefix, Throwable cause, Object arg2) {
        // Only arg2 is added to the prefix; the cause is chained but not written into the text.
        throw new RuntimeException(new StringBuilder(prefix).append(arg2).toString(), cause);
    }

    public static void throwOutOfMemory() {
        throw new OutOfMemoryError();
    }

    public static void throwInvalidObject(int code, String prefix) throws InvalidObjectException {
        // The message ends with a period: prefix "bad size " and code 3 give "bad size 3.".
        throw new InvalidObjectException(new StringBuilder(prefix).append(code).append('.').toString());
    }


    public static void throwIllegalStateDetail(Object detail, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(detail).toString());
    }

    public static void throwRuntimeDetail(Object detail, String prefix) {
        String msg = new StringBuilder(prefix).append(detail).toString();
        throw new RuntimeException(msg);
    }

    public static void throwIllegalStateMessage(Object detail, String prefix) {
        String msg = new StringBuilder(prefix).append(detail).toString();
        throw new IllegalStateException(msg);
    }

}
