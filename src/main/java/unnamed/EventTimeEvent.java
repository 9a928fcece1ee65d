/*
 * ListenerSet event that passes a captured event time, flag and int value to each
 * AnalyticsListener's q method; one instance can be dispatched to every listener in the set, since
 * its fields are final and invoke changes none of them.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int value;

    public EventTimeEvent(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
        this.eventTime = eventTime;
        this.flag = flag;
        this.value = value;
    }

    @Override  // com.google.android.exoplayer2.util.ListenerSet$Event
    public final void invoke(Object listener) {
        int value = this.value;
        ((AnalyticsListener)listener).q(this.eventTime, this.flag, value);
    }
}
