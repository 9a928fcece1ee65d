/*
 * Waits for the network's executor to terminate and closes its client. It then releases the latch
 * and invokes the analytics callback with the network.
 */
package com.tv.common.video;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public final class ExecutorShutdownTask implements Runnable {
    public final TvVastRequestNetwork network;

    @Override
    public final void run() {
        Function1 callback = this.network.networkAnalyticsEvent;
        CountDownLatch latch = this.network.latch;
        ExecutorService executor = this.network.executor;
        boolean interrupted = false;

        try {
            // Loops because awaitTermination can time out or be interrupted before termination; an
            // interrupt is recorded and the wait goes on.
            while(!executor.isTerminated()) {
                try {
                    executor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException ignored) {
                    interrupted = true;
                }
            }
            this.network.client.close();
        } finally {
            latch.countDown();
            callback.invoke(network);
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public ExecutorShutdownTask(TvVastRequestNetwork network) {
        this.network = network;
    }
}
