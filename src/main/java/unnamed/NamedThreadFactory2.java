package unnamed;

import com.melmerel.sdk.network.VastNetworkClient;
import com.melmerel.sdk.player.VastDownloadingPlayer;
import com.melmerel.sdk.player.VastMediaDownloader;
import com.tv.common.video.TvVastMediaPreloader;

import proxy.ProxyServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Pattern;

/**
 * Names each thread by type so it can be identified. Every thread is a daemon, so none of them
 * keeps the process alive.
 */
public final class NamedThreadFactory2 implements ThreadFactory {
    public final byte type;

    public NamedThreadFactory2(byte type) {
        this.type = type;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.type) {
            case 0:
                Thread loadThread = new Thread(runnable, "tv-vast-load");
                loadThread.setDaemon(true);
                return loadThread;
            case 1:
                // Reading this static field can trigger initialization of its owning class; the
                // thread does not use the value.
                ExecutorService preloaderExecutor = TvVastMediaPreloader.K;
                Thread cleanupThread = new Thread(runnable, "tv-vast-media-cleanup");
                cleanupThread.setDaemon(true);
                return cleanupThread;
            case 2:
                Thread trackingThread = new Thread(runnable, "tv-vast-tracking");
                trackingThread.setDaemon(true);
                return trackingThread;
            case 3:
                ExecutorService playerExecutor = VastDownloadingPlayer.I;
                Thread mediaCleanupThread = new Thread(runnable, "melmerel-media-cleanup");
                mediaCleanupThread.setDaemon(true);
                return mediaCleanupThread;
            case 4:
                Pattern pattern = VastMediaDownloader.d;
                Thread downloadDeadlineThread = new Thread(runnable, "melmerel-download-deadline");
                downloadDeadlineThread.setDaemon(true);
                return downloadDeadlineThread;
            case 5:
                ExecutorService networkExecutor = VastNetworkClient.O;
                Thread networkCancelThread = new Thread(runnable, "melmerel-network-cancel");
                networkCancelThread.setDaemon(true);
                return networkCancelThread;
            default:
                ScheduledExecutorService scheduledExecutorService = ProxyServer.R;
                Thread proxyDeadlineThread = new Thread(runnable, "melmerel-proxy-deadline");
                proxyDeadlineThread.setDaemon(true);
                return proxyDeadlineThread;
        }
    }
}
