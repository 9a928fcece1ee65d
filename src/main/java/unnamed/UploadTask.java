/*
 * Runnable that performs one upload pass for a transport context: it first runs a store action
 * under the synchronization guard, then either uploads directly when the device has a connected
 * network or runs an offline section under the guard. A SynchronizationException passes the next
 * attempt number to uploader.d.a, and onDone runs in every outcome.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class UploadTask implements Runnable {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final int attempt;
    public final Runnable onDone;

    public UploadTask(Uploader uploader, TransportContext transportContext, int i, Runnable runnable) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attempt = i;
        this.onDone = runnable;
    }

    public final void run() {
        Uploader uploader = this.uploader;
        TransportContext transportContext = this.transportContext;
        int i = this.attempt;
        Runnable runnable = this.onDone;
        SynchronizationGuard synchronizationGuard = uploader.f;
        try {
            EventStore store = uploader.c;
            // Fails with NullPointerException before the guard is entered if the uploader has no
            // event store.
            Objects.requireNonNull(store);
            synchronizationGuard.h(new MultiActionHandler(store, (byte) 2));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.a.getSystemService("connectivity")).getActiveNetworkInfo();
            // getActiveNetworkInfo() returns null when no network is active, which takes the
            // offline branch.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                uploader.a(transportContext, i);
            } else {
                synchronizationGuard.h(new OfflineUploadSection(uploader, transportContext, i));
            }
        } catch (SynchronizationException e) {
            // Uses attempt + 1, so a failure on attempt 2 hands over 3.
            uploader.d.a(transportContext, i + 1);
        } finally {
            // In finally, so the completion callback also runs when any exception escapes the try.
            runnable.run();
        }
    }
}
