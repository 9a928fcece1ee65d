/*
 * Bundles the arguments of one analytics callback so a ListenerSet can deliver them later. invoke
 * casts each listener to AnalyticsListener and calls z with the event time, the int and the two
 * longs, in constructor order.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventDispatch3 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int intArg;
    public final long longArg;
    public final long secondLongArg;

    public AnalyticsEventDispatch3(AnalyticsListener.EventTime eventTime, int intArg, long longArg, long secondLongArg) {
        this.eventTime = eventTime;
        this.intArg = intArg;
        this.longArg = longArg;
        this.secondLongArg = secondLongArg;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).z(this.eventTime, this.intArg, this.longArg, this.secondLongArg);
    }
}
