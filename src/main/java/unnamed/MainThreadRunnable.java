/*
 * Runs one deferred UI or callback step chosen by the byte type: hiding a text view, cancelling a
 * VAST source, flushing preload requests, signalling a completed load, draining an executor's
 * queue, or fanning a message, a connect error or a found server out to the listener sets in
 * SmartApiRegistry. A type without a case, such as 0, 5, 6 or 8, takes the default branch and
 * needs a Map.Entry target.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import vpaid.MainThreadExecutor;

import com.selsavio.mobile.smart.api.OnConnectCallback;
import com.selsavio.mobile.smart.api.OnReceiveListener;
import com.selsavio.mobile.smart.api.OnSearchCallback;
import com.selsavio.mobile.smart.api.SmartApiRegistry;
import com.selsavio.mobile.smart.bean.ServerInfo;
import com.melmerel.sdk.resolve.VastCancellationSource;
import com.tv.common.video.VideoAdManager;

import java.util.Map;
import java.util.Set;

public final class MainThreadRunnable implements Runnable {
    public final byte type;
    public final Object target;

    public MainThreadRunnable(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            case 1:
                ((TextView) this.target).setVisibility(View.INVISIBLE);
                return;
            case 2:
                ((VastCancellationSource) this.target).cancel();
                return;
            case 3:
                ((VideoAdManager) this.target).flushPreloadRequests();
                return;
            case 4:
                ((VideoAdManager.OnLoadCallback) this.target).onLoaded();
                return;
            case 7:
                MainThreadExecutor mainThreadExecutor = (MainThreadExecutor) this.target;
                // Drains the queue, running each task outside the lock.
                while (true) {
                    Runnable runnable;
                    // Checking for an empty queue and clearing isProcessing share one lock on
                    // queue2, so code that adds under that same lock sees either a drain still
                    // running or the flag already cleared.
                    synchronized (mainThreadExecutor.queue2) {
                        runnable = (Runnable) mainThreadExecutor.queue2.poll();
                        if (runnable == null) {
                            mainThreadExecutor.isProcessing = false;
                            return;
                        }
                    }
                    // A RuntimeException from one task is dropped so the rest of the queue still
                    // runs.
                    try {
                        runnable.run();
                    } catch (RuntimeException unused) {
                    }
                }
            case 9:
                String message = (String) this.target;
                for (OnReceiveListener listener : (Set<OnReceiveListener>) SmartApiRegistry.receiveListeners) {
                    // Each listener is guarded on its own, so one that throws does not stop the
                    // others.
                    try {
                        listener.onReceive(message);
                    } catch (Exception unused) {
                    }
                }
                return;
            case 10:
                Exception exception = (Exception) this.target;
                for (OnConnectCallback callback : (Set<OnConnectCallback>) SmartApiRegistry.connectCallbacks) {
                    try {
                        callback.onError(exception);
                    } catch (Exception unused) {
                    }
                }
                return;
            default:
                // Only the entry's key, a ServerInfo, is used; exceptions from these callbacks are
                // not caught, so one failing callback ends the loop.
                Map.Entry entry = (Map.Entry) this.target;
                for (OnSearchCallback callback : (Set<OnSearchCallback>) SmartApiRegistry.searchCallbacks) {
                    ServerInfo info = (ServerInfo) entry.getKey();
                    callback.onServerFound(info);
                }
                return;
        }
    }
}
