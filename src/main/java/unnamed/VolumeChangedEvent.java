/*
 * Event object that, when invoked on each listener of a ListenerSet, passes the stored eventTime
 * and volume to that listener's H method.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class VolumeChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final float volume;

    public VolumeChangedEvent(AnalyticsListener.EventTime eventTime, float f) {
        this.eventTime = eventTime;
        this.volume = f;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // A listener that is not an AnalyticsListener throws ClassCastException.
        float f = this.volume;
        ((AnalyticsListener) obj).H(eventTime, f);
    }
}
