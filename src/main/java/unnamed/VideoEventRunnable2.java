/*
 * Runnable that hands a DecoderCounters object to the video listener held by an EventDispatcher,
 * calling u for kind 0 and C for any other kind.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventRunnable2 implements Runnable {
    public final byte kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public VideoEventRunnable2(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, byte b) {
        this.kind = b;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                DecoderCounters decoderCounters = this.counters;
                // Waits for any update of the counters still in progress.
                synchronized (decoderCounters) {
                }
                // The listener is read from b when the runnable runs, not when it was built.
                VideoRendererEventListener listener = eventDispatcher.b;
                int ignored = Util.a;
                // The listener receives the counters object itself, so the values it reads can
                // still change later.
                listener.u(decoderCounters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = this.dispatcher;
                VideoRendererEventListener listener2 = eventDispatcher2.b;
                int ignored2 = Util.a;
                // Unlike kind 0, this path takes no lock on the counters before the call.
                listener2.C(this.counters);
                return;
        }
    }
}
