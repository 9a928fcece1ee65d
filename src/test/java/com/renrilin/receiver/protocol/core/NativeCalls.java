/*
 * Records each call the receiver makes into the native bridges as one text line. It does this
 * through Robolectric shadows that replace those bridges' methods, so tests can assert on both the
 * calls and their order. Each shadow method passes its label and arguments to record, which
 * formats them and appends a line to the shared calls list. The methods of and last filter that
 * list by prefix. The list is static and nothing in this class clears it, so lines build up across
 * tests in a sandbox unless a test clears the list itself.
 */
package com.renrilin.receiver.protocol.core;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dial.bridge.AirPlayEventBridge;
import app.dial.bridge.CastBridge;
import app.dial.bridge.DialYouTubeBridge;
import app.dial.bridge.DlnaBridge;
import app.dial.bridge.NativePlayerControl;

/**
 * Robolectric shadows that record the calls reaching the absent native engine, one line each
 * ("what(args)"; a Context shows as ctx).
 */
public final class NativeCalls {
    /**
     * Engine threads write to this list while the test thread reads it. record, of and last
     * synchronize on the list itself.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * For example, record("cast.state", 5L, 1, "") gives "cast.state(5,1,)". An empty string adds
     * nothing after its comma, and a null prints as null.
     */
    static void record(String call, Object... args) {
        StringBuilder line = new StringBuilder(call).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // An Object[] such as String[] prints through Arrays.toString, so {"fn"} becomes [fn].
            // Any Context prints as ctx.
            line.append(i == 0 ? "" : ",").append(arg instanceof Object[] ? Arrays.toString((Object[]) arg)
                    : arg instanceof Context ? "ctx" : String.valueOf(arg));
        }
        // Held while appending, because callbacks record from engine threads while a test may be
        // reading.
        synchronized (calls) {
            calls.add(line.append(')').toString());
        }
    }

    /** The recorded lines that start with one of the prefixes, in order. */
    public static List<String> of(String... prefixes) {
        List<String> found = new ArrayList<>();
        synchronized (calls) {
            for (String call : calls) {
                for (String prefix : prefixes) {
                    // The break adds a line only once, even when several prefixes match it, and
                    // lines keep their recorded order.
                    if (call.startsWith(prefix)) {
                        found.add(call);
                        break;
                    }
                }
            }
        }
        return found;
    }

    /** The last recorded line that starts with the prefix, or "" when there is none. */
    public static String last(String prefix) {
        // Callers put the separator into the prefix, as in "cast.state(5,", so session 50 does not
        // match session 5.
        List<String> found = of(prefix);
        return found.isEmpty() ? "" : found.get(found.size() - 1);
    }

    /** mDNS responder: init, register, unregister, unregister all. */
    @Implements(NativePlayerControl.class)
    public static class ShadowNativePlayerControl {
        /**
         * The overloads of f differ only in their parameters, and each one records under its own
         * label.
         */
        @Implementation
        protected static void f(Context context, String host) {
            record("mdns.init", context, host);
        }

        @Implementation
        protected static void f(String key, String type, String name, int port, String[] keys, String[] values) {
            // Records both parallel arrays, keys and values, as bracketed lists.
            record("mdns.register", key, type, name, port, keys, values);
        }

        @Implementation
        protected static void f(String key) {
            record("mdns.unregister", key);
        }

        @Implementation
        protected static void f() {
            record("mdns.unregisterAll");
        }
    }

    /** AirPlay and AirTunes servers; the password. */
    @Implements(AirPlayEventBridge.class)
    public static class ShadowAirPlayEventBridge {
        /**
         * Records both ports and always returns 0.
         */
        @Implementation
        protected static int e(Context context, int raopPort, int airplayPort) {
            record("airplay.start", context, raopPort, airplayPort);
            return 0;
        }

        @Implementation
        protected static void k() {
            record("airplay.stop");
        }

        @Implementation
        protected static int j(Context context, int port) {
            // Returns the port it was given.
            record("airtunes.start", context, port);
            return port;
        }

        @Implementation
        protected static void j() {
            record("airtunes.stop");
        }

        @Implementation
        protected static void h(String password) {
            record("airplay.password", password);
        }
    }

    @Implements(CastBridge.class)
    public static class ShadowCastBridge {
        /**
         * Records the name and both ports, leaving out dir and udn, and returns 0.
         */
        @Implementation
        protected static int i(Context context, String dir, String name, String udn, int port1, int port2) {
            record("cast.start", context, name, port1, port2);
            return 0;
        }

        @Implementation
        protected static void k() {
            record("cast.stop");
        }

        @Implementation
        protected static void i(long handle, int state, String reason) {
            // Writes the state lines the cast picture tests wait on, for example
            // cast.state(5,0,ERROR).
            record("cast.state", handle, state, reason);
        }
    }

    @Implements(DlnaBridge.class)
    public static class ShadowDlnaBridge {
        @Implementation
        protected static void h(Context context, String name, String udn, int port) {
            // Records the name and port, leaving out udn.
            record("dlna.start", context, name, port);
        }

        @Implementation
        protected static void k() {
            record("dlna.stop");
        }

        @Implementation
        protected static void h(int state) {
            // Writes the dlna.state lines the DLNA picture tests wait on.
            record("dlna.state", state);
        }
    }

    @Implements(DialYouTubeBridge.class)
    public static class ShadowDialYouTubeBridge {
        @Implementation
        protected static int k(Context context, String dir, String name, String udn, int port) {
            // Records the name and port, leaving out dir and udn, and returns 0.
            record("dial.start", context, name, port);
            return 0;
        }

        @Implementation
        protected static void k() {
            record("dial.stop");
        }
    }
}
