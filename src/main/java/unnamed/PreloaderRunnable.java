/*
 * Runnable that closes a TvVastMediaPreloader, either directly or by moving the close onto the
 * preloader's shared executor.
 */
package unnamed;

import com.tv.common.video.TvVastMediaPreloader;

public final class PreloaderRunnable implements Runnable {
    public final byte kind;
    public final TvVastMediaPreloader preloader;

    public PreloaderRunnable(TvVastMediaPreloader preloader, byte kind) {
        this.kind = kind;
        this.preloader = preloader;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                TvVastMediaPreloader preloader = this.preloader;
                // Dereferences the preloader so a null fails on the calling thread, before
                // anything is submitted.
                preloader.getClass();
                // Kind 0 only re-submits itself as kind 1, so close runs on an executor thread
                // rather than the thread that ran this runnable.
                TvVastMediaPreloader.executor.execute(new PreloaderRunnable(preloader, ((byte)1)));
                return;
            }
            default: {
                this.preloader.close();
            }
        }
    }
}
