/*
 * Forwards one renderer event to an ExoPlayer listener. Kind 0 treats source as an audio
 * EventDispatcher and calls B on its listener b; any other kind treats source as a video
 * EventDispatcher and calls j. The event name and the two timing values are fixed at construction,
 * while the listener is read from the dispatcher when run executes.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class RendererEventTask implements Runnable {
    public final byte kind;
    /**
     * Must match kind: a video dispatcher paired with kind 0 throws ClassCastException.
     */
    public final Object source;
    public final String eventName;
    public final long startMs;
    public final long elapsedMs;

    public RendererEventTask(Object source, String eventName, long startMs, long elapsedMs, byte kind) {
        this.kind = kind;
        this.source = source;
        this.eventName = eventName;
        this.startMs = startMs;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.source;
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.b;
                int i = Util.a;
                // The arguments go in the order startMs, eventName, elapsedMs, unlike the
                // constructor's order of eventName, startMs, elapsedMs.
                audioRendererEventListener.B(this.startMs, this.eventName, this.elapsedMs);
            }

            default -> {
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.source;
                VideoRendererEventListener videoRendererEventListener = eventDispatcher.b;
                int i = Util.a;
                // Same argument order as the audio branch.
                videoRendererEventListener.j(this.startMs, this.eventName, this.elapsedMs);
            }
        }
    }
}
