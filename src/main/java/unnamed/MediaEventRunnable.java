/*
 * Delivers one ExoPlayer media-source load event to a listener, passing the dispatcher's a and b
 * values with the load info and media data. The kind picks the listener method: 0 calls k0, 1
 * calls d, and any other value calls i. The load info and media data are fixed at construction,
 * while a and b are read from the dispatcher when run executes.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class MediaEventRunnable implements Runnable {
    public final byte kind;
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public MediaEventRunnable(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, byte kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
        this.listener = mediaSourceEventListener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaLoadData mediaLoadData = this.mediaLoadData;
        LoadEventInfo loadEventInfo = this.loadEventInfo;
        MediaSourceEventListener listener = this.listener;
        MediaSourceEventListener.EventDispatcher dispatcher = this.dispatcher;
        switch (this.kind) {
            case 0:
                listener.k0(dispatcher.a, dispatcher.b, loadEventInfo, mediaLoadData);
                break;
            case 1:
                listener.d(dispatcher.a, dispatcher.b, loadEventInfo, mediaLoadData);
                break;
            default:
                listener.i(dispatcher.a, dispatcher.b, loadEventInfo, mediaLoadData);
                break;
        }
    }
}
