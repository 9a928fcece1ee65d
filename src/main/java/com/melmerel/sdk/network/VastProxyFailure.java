/*
 * Carries a failure's stage and reason as enum values and delivers it to an optional listener.
 * dispatch hands the failure over on the main thread: from any other thread it posts a runnable to
 * a main-looper Handler, otherwise it calls the listener directly.
 */
package com.melmerel.sdk.network;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import unnamed.ActionRunnable;

/** Exposes only categorical proxy-failure data to integrators. */
public final class VastProxyFailure {
    public enum Stage {
        CONFIGURATION,
        TRANSPORT
    }

    public enum Reason {
        CONFIGURATION_ERROR,
        CONNECT_ERROR,
        AUTHENTICATION_ERROR,
        TARGET_REJECTED,
        TIMEOUT,
        RELAY_ERROR
    }

    public interface Listener {
        void onFailure(VastProxyFailure failure);
    }

    public final Stage stage;
    public final Reason reason;

    /**
     * reason must be non-null, while stage is accepted as null.
     */
    public VastProxyFailure(Stage stage, Reason reason) {
        this.stage = stage;
        this.reason = Objects.requireNonNull(reason);
    }

    /** Delivers the failure on the main thread; exceptions thrown by a direct call are swallowed. */
    public static void dispatch(Listener listener, VastProxyFailure failure) {
        // With no listener the failure is dropped silently.
        if (listener == null) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        // A null main looper also falls through to the direct call on the current thread.
        if (mainLooper != null && Looper.myLooper() != mainLooper) {
            new Handler(mainLooper).post(new ActionRunnable(listener, failure, (byte) 26));
            return;
        }
        try {
            listener.onFailure(failure);
        } catch (RuntimeException ignored) {
        }
    }
}
