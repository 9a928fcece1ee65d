/*
 * Deferred task for a VPAID player adapter, checked against the adapter's current generation.
 * Types 0 and 1 act only when the stored value equals adapter.generation, so a task scheduled for
 * an earlier generation does nothing; type 2 schedules a timeout check and any other type does
 * nothing.
 */
package unnamed;

import android.webkit.WebView;

import com.melmerel.sdk.player.AndroidVpaidPlayerAdapter;

public final class VpaidTaskRunnable implements Runnable {
    public final byte type;
    public final long value;
    public final Object target;

    public VpaidTaskRunnable(Object target, long value, byte type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte type = this.type;
        long value = this.value;
        Object target = this.target;
        switch (type) {
            case 0:
                AndroidVpaidPlayerAdapter adapter = (AndroidVpaidPlayerAdapter) target;
                if (value == adapter.generation && !adapter.stopped) {
                    WebView view = adapter.webView;
                    if (view != null) {
                        // The script calls window.rv.drain only when window.rv exists, and its
                        // result goes to a VpaidResultCallback tagged with the same generation.
                        view.evaluateJavascript("window.rv && window.rv.drain()", new VpaidResultCallback(adapter, value));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AndroidVpaidPlayerAdapter timeoutAdapter = (AndroidVpaidPlayerAdapter) target;
                // Fails the adapter only if it has not loaded by the time this check runs, e.g. a
                // check stored with generation 3 is ignored once generation is 4.
                if (value == timeoutAdapter.generation && !timeoutAdapter.loaded) {
                    timeoutAdapter.fail("VPAID 加载超时");
                    return;
                }
                return;
            case 2:
                ((AndroidVpaidPlayerAdapter) target).scheduleTimeoutCheck(value);
                return;
        }
    }
}
