/*
 * Runnable that forwards one video event, made of a timestamp and an int, to the listener in the
 * dispatcher's b; the constructor used decides which callback runs.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventDispatchRunnable implements Runnable {
    public final byte kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final int index;
    public final long timestamp;

    /**
     * The parameter order int then long gives kind 0, which calls y when run.
     */
    public VideoEventDispatchRunnable(VideoRendererEventListener.EventDispatcher dispatcher, int index, long timestamp) {
        this.kind = 0;
        this.dispatcher = dispatcher;
        this.index = index;
        this.timestamp = timestamp;
    }

    /**
     * The parameter order long then int gives kind 1, which calls F; both kinds pass the timestamp
     * first.
     */
    public VideoEventDispatchRunnable(VideoRendererEventListener.EventDispatcher dispatcher, long timestamp, int index) {
        this.kind = 1;
        this.dispatcher = dispatcher;
        this.timestamp = timestamp;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int sdkInt = Util.a;
                dispatcher.b.y(timestamp, index);
                return;
            default:
                int sdkVersion = Util.a;
                dispatcher.b.F(timestamp, index);
                return;
        }
    }
}
