/*
 * Wraps an analytics event time, a window index and a millisecond time as a ListenerSet event, so
 * that a single dispatch delivers the same three values to each AnalyticsListener through its v
 * method.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventDispatch2 implements ListenerSet.Event {

    public final AnalyticsListener.EventTime eventTime;

    public final int windowIndex;
    public final long timeMs;

    public AnalyticsEventDispatch2(AnalyticsListener.EventTime eventTime, int windowIndex, long timeMs, long unusedTimeMs) {
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.timeMs = timeMs;
    }

    /**
     * ListenerSet calls invoke once per registered listener, so the values read here are shared by
     * every listener in that dispatch.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).v(this.windowIndex, this.timeMs, this.eventTime);
    }
}
