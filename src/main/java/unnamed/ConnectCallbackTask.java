/*
 * Runnable tasks over the shared SmartApiRegistry state, one per mode: notifying connect
 * callbacks, pruning stale entries from the concurrent cache, and telling search callbacks the
 * current device list. The pruning mode posts its follow-up work to the registry's main handler,
 * including a mode-6 task that runs the search notification after the cache has changed.
 */
package unnamed;

import android.os.Handler;

import com.selsavio.mobile.smart.api.OnConnectCallback;
import com.selsavio.mobile.smart.api.OnSearchCallback;
import com.selsavio.mobile.smart.api.SmartApiRegistry;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;

/**
 * One Runnable for several registry jobs, chosen by mode: 2 a "disconnect" message and 3 a closed
 * connection (onDisconnected), 4 a new connection (onConnected). Modes 0 and 1 do nothing.
 */
public final class ConnectCallbackTask implements Runnable {
    public final byte mode;

    public ConnectCallbackTask(byte b) {
        this.mode = b;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
            case 1:
                // The original only read static fields here and left the values unused.
                return;
            case 2:
                Iterator it = SmartApiRegistry.connectCallbacks.iterator();
                while (it.hasNext()) {
                    // Each callback runs in its own try, so one that throws does not stop the rest
                    // from being notified; the same holds in modes 3 and 4.
                    try {
                        ((OnConnectCallback) it.next()).onDisconnected();
                    } catch (Exception unused) {
                    }
                }
                return;
            case 3:
                Iterator it2 = SmartApiRegistry.connectCallbacks.iterator();
                while (it2.hasNext()) {
                    try {
                        ((OnConnectCallback) it2.next()).onDisconnected();
                    } catch (Exception unused2) {
                    }
                }
                return;
            case 4:
                Iterator it3 = SmartApiRegistry.connectCallbacks.iterator();
                while (it3.hasNext()) {
                    try {
                        ((OnConnectCallback) it3.next()).onConnected();
                    } catch (Exception unused3) {
                    }
                }
                return;
            case 5:
                Handler handler = SmartApiRegistry.mainHandler;
                long currentTimeMillis = System.currentTimeMillis();
                ConcurrentHashMap concurrentHashMap = SmartApiRegistry.concurrentCache;
                int size = concurrentHashMap.size();
                Iterator it4 = concurrentHashMap.entrySet().iterator();
                while (it4.hasNext()) {
                    Map.Entry next = (Map.Entry) it4.next();
                    // Values are compared with the current time in milliseconds; at time 50000 a
                    // value of 38000 (age 12000) is dropped but 41000 (age 9000) stays, and an age
                    // of exactly 10000 is kept. Each dropped entry also gets a mode-11
                    // MainThreadRunnable posted.
                    if (currentTimeMillis - ((Number) next.getValue()).longValue() > 10000L) {
                        handler.post(new MainThreadRunnable(next, (byte) 11));
                        it4.remove();
                    }
                }
                // Search callbacks are notified only when at least one entry was removed.
                if (size != concurrentHashMap.size()) {
                    handler.post(new ConnectCallbackTask((byte) 6));
                    return;
                }
                return;
            default:
                Iterator it5 = SmartApiRegistry.searchCallbacks.iterator();
                while (it5.hasNext()) {
                    OnSearchCallback onSearchCallback = (OnSearchCallback) it5.next();
                    // A fresh list of the cache keys is taken for each callback, so each sees the
                    // keys present at its own turn.
                    List servers = CollectionsKt.toList(((AbstractMap) SmartApiRegistry.concurrentCache).keySet());
                    onSearchCallback.onDevicesChanged(servers);
                }
                return;
        }
    }
}
