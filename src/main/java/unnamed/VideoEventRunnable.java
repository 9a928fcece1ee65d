/*
 * Runnable that hands a stored long value and payload to the b listener of an ExoPlayer video
 * event dispatcher through its t method, so the call can be deferred by whatever runs it.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventRunnable implements Runnable {
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final Object payload;
    public final long value;

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, Object payload, long value) {
        this.dispatcher = eventDispatcher;
        this.payload = payload;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        Object payload = this.payload;
        long value = this.value;
        VideoRendererEventListener videoRendererEventListener = eventDispatcher.b;
        int sdkInt = Util.a;
        // The listener is read from the dispatcher when run executes, not when the runnable is
        // built.
        videoRendererEventListener.t(value, payload);
    }
}
