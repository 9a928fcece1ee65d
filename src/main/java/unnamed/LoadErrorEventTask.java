/*
 * Delivers one load-error callback by calling the listener's n0. The dispatcher's a and b come
 * first, then the stored load info, media data, exception and cancelled flag. Every value is fixed
 * at construction except a and b, which are read from the dispatcher when run executes.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorEventTask implements Runnable {
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException exception;
    /**
     * Passed unchanged as the last argument to n0.
     */
    public final boolean cancelled;

    public LoadErrorEventTask(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException exception, boolean cancelled) {
        this.dispatcher = eventDispatcher;
        this.listener = mediaSourceEventListener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.exception = exception;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        MediaSourceEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        // A change to the dispatcher's a or b between construction and run is seen here, since
        // both are read at this point.
        this.listener.n0(eventDispatcher.a, eventDispatcher.b, this.loadEventInfo, this.mediaLoadData, this.exception, this.cancelled);
    }
}
