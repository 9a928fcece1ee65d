package com.selsavio.mobile.smart.api;

import android.os.Handler;
import android.os.Looper;

import com.selsavio.mobile.smart.bean.ServerInfo;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The SmartApi's shared state: the main-thread handler that delivers every callback, the
 * registered listeners, and the search cache (each found server with the time it was last seen).
 */
public final class SmartApiRegistry {
    public static final SmartApiRegistry instance = new SmartApiRegistry();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Set<OnReceiveListener> receiveListeners = new CopyOnWriteArraySet<>();
    public static final Set<OnConnectCallback> connectCallbacks = new CopyOnWriteArraySet<>();
    public static final Set<OnSearchCallback> searchCallbacks = new CopyOnWriteArraySet<>();
    public static final ConcurrentHashMap<ServerInfo, Long> concurrentCache = new ConcurrentHashMap<>();

    public static void registerSmartApiCallback(OnConnectCallback callback) {
        connectCallbacks.add(callback);
    }

    public static void registerSmartApiOnreceive(OnReceiveListener listener) {
        receiveListeners.add(listener);
    }
}
