/*
 * ThreadFactory that gives each new thread a fixed name chosen by type and marks it as a daemon.
 * Types 0 to 2 use names starting with "tv-vast-", types 3 to 5 share a second prefix, and the
 * default case covers any byte outside 0 to 5, negatives included.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final byte type;

    public NamedThreadFactory2(byte type) {
        this.type = type;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.type) {
            case 0:
                // Every thread made for one type gets the same name, so names tell pools apart but
                // not threads within a pool.
                Thread loadThread = new Thread(runnable, "tv-vast-load");
                // Daemon threads do not keep the JVM alive once only daemon threads remain, so
                // work still running on them can be cut off at exit.
                loadThread.setDaemon(true);
                return loadThread;
            case 1:
                Thread cleanupThread = new Thread(runnable, "tv-vast-media-cleanup");
                cleanupThread.setDaemon(true);
                return cleanupThread;
            case 2:
                Thread trackingThread = new Thread(runnable, "tv-vast-tracking");
                trackingThread.setDaemon(true);
                return trackingThread;
            case 3:
                Thread mediaCleanupThread = new Thread(runnable, "melmerel-media-cleanup");
                mediaCleanupThread.setDaemon(true);
                return mediaCleanupThread;
            case 4:
                Thread downloadDeadlineThread = new Thread(runnable, "melmerel-download-deadline");
                downloadDeadlineThread.setDaemon(true);
                return downloadDeadlineThread;
            case 5:
                Thread networkCancelThread = new Thread(runnable, "melmerel-network-cancel");
                networkCancelThread.setDaemon(true);
                return networkCancelThread;
            default:
                Thread proxyDeadlineThread = new Thread(runnable, "melmerel-proxy-deadline");
                proxyDeadlineThread.setDaemon(true);
                return proxyDeadlineThread;
        }
    }
}
