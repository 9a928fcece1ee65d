/*
 * Delivers one media-load analytics callback, with a fixed EventTime and MediaLoadData, to each
 * listener that ExoPlayer's ListenerSet passes to c.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaLoadEventDispatch implements ListenerSet.Event {
    public final byte type;
    public final MediaLoadData mediaLoadData;
    public final AnalyticsListener.EventTime eventTime;

    public MediaLoadEventDispatch(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, byte type) {
        this.type = type;
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void c(Object listener) {
        byte type = this.type;
        MediaLoadData data = this.mediaLoadData;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Type 0 calls the listener's K method and every other type calls J, both with the same
        // event time and load data; a listener that is not an AnalyticsListener throws
        // ClassCastException.
        switch (type) {
            case 0:
                analyticsListener.K(eventTime, data);
                return;
            default:
                analyticsListener.J(eventTime, data);
                return;
        }
    }
}
