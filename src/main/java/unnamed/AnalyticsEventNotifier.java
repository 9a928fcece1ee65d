/*
 * Packages an analytics event time and name so that a ListenerSet can hand them to each registered
 * AnalyticsListener. The ListenerSet calls c once per listener, and the byte mode fixed at
 * construction picks which of four listener callbacks receives that same time and name pair.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventNotifier implements ListenerSet.Event {
    public final byte mode;
    public final AnalyticsListener.EventTime time;
    public final String eventName;

    public AnalyticsEventNotifier(AnalyticsListener.EventTime time, String eventName, byte mode) {
        this.mode = mode;
        this.time = time;
        this.eventName = eventName;
    }

    /**
     * Takes two long values but keeps neither, so both constructors build identical notifiers.
     */
    public AnalyticsEventNotifier(AnalyticsListener.EventTime time, String eventName, long ignoredFirst, long ignoredSecond, byte mode) {
        this.mode = mode;
        this.time = time;
        this.eventName = eventName;
    }

    @Override
    public final void c(Object obj) {
        byte mode = this.mode;
        String eventName = this.eventName;
        AnalyticsListener.EventTime time = this.time;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Modes 0, 1 and 2 each have their own callback; every other value, such as 3 or -1, takes
        // the default one.
        switch (mode) {
            case 0:
                analyticsListener.i(time, eventName);
                return;
            case 1:
                analyticsListener.L(time, eventName);
                return;
            case 2:
                analyticsListener.l(time, eventName);
                return;
            default:
                analyticsListener.b(time, eventName);
                return;
        }
    }
}
