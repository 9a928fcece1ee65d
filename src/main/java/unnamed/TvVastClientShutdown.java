/*
 * Runnable that does one step of shutting down a client, chosen by kind: closing its reporter,
 * running the full blocking shutdown that waits for the executor and every active network, or, for
 * the first constructor's kind 2, only reading the session counter.
 */
package unnamed;

import com.tv.common.video.TvVastClient;
import com.tv.common.video.TvVastRequestNetwork;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

public final class TvVastClientShutdown implements Runnable {
    public final byte kind;
    public final TvVastClient client;

    /**
     * Always yields kind 2, whatever the int argument.
     */
    public TvVastClientShutdown(int ignored, TvVastClient client) {
        this.kind = 2;
        this.client = client;
    }

    public TvVastClientShutdown(TvVastClient client, byte kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                client.slsReporter.close();
                break;
            case 1:
                boolean interrupted = false;

                try {
                    // Waits in one-day slices until the executor reports terminated; an interrupt
                    // is recorded and the wait resumes instead of ending early.
                    while (!client.executor.isTerminated()) {
                        try {
                            client.executor.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            interrupted = true;
                        }
                    }

                    Iterable networks;
                    // The active networks are read under the lock, then closed and awaited outside
                    // it.
                    synchronized (client.networksLock) {
                        networks = CollectionsKt.T(client.activeNetworks);
                    }

                    // Every network is closed before any latch is awaited.
                    Iterator iterator = networks.iterator();

                    while (iterator.hasNext()) {
                        ((TvVastRequestNetwork) iterator.next()).close();
                    }

                    iterator = networks.iterator();

                    while (iterator.hasNext()) {
                        TvVastRequestNetwork network;
                        // Waits for each network to finish, remembering any interrupt.
                        for (network = (TvVastRequestNetwork)iterator.next(); true; interrupted = true) {
                            try {
                                network.latch.await();
                                break;
                            } catch (InterruptedException e) {

                            }
                        }
                    }

                    // Handler.post returns false when the main looper is exiting, and in that case
                    // the reporter is closed on this thread instead.
                    if (!client.mainHandler.post(new TvVastClientShutdown(client, (byte) 0))) {
                        client.slsReporter.close();
                    }
                } finally {
                    // Restores the interrupt status that the waits swallowed.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }

                }

                return;
            default:
                client.sessionCounter.get();
                return;
        }
    }
}
