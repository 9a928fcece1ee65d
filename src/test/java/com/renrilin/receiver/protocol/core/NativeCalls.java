package com.renrilin.receiver.protocol.core;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dial.bridge.NativePlayerControl;

/**
 * Robolectric shadows that record the calls reaching the absent native engine, one line each
 * ("class.method(args)").
 */
public final class NativeCalls {
    public static final List<String> calls = new ArrayList<>();

    static void record(String call, Object... args) {
        StringBuilder line = new StringBuilder(call).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            line.append(i == 0 ? "" : ",").append(arg instanceof Object[] ? Arrays.toString((Object[]) arg)
                    : arg instanceof Context ? "ctx" : String.valueOf(arg));
        }
        synchronized (calls) {
            calls.add(line.append(')').toString());
        }
    }

    /** mDNS responder: init, register, unregister, unregister all. */
    @Implements(NativePlayerControl.class)
    public static class ShadowNativePlayerControl {
        @Implementation
        protected static void f(Context context, String host) {
            record("mdns.init", context, host);
        }

        @Implementation
        protected static void f(String key, String type, String name, int port, String[] keys, String[] values) {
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
}
