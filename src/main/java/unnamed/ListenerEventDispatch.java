/*
 * ListenerSet event that calls one AnalyticsListener callback, picked by kind, with a stored
 * EventTime and boolean; kind 3 passes the boolean as 1 or 0 instead.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ListenerEventDispatch implements ListenerSet.Event {
    public final byte kind;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;

    /**
     * Forces kind 3. Any non-zero i becomes true and later reaches r as 1, so i = 7 is delivered
     * as 1.
     */
    public ListenerEventDispatch(AnalyticsListener.EventTime eventTime, int i) {
        this.kind = (byte) 3;
        this.eventTime = eventTime;
        this.flag = i != 0;
    }

    public ListenerEventDispatch(AnalyticsListener.EventTime eventTime, boolean z, byte b) {
        this.kind = b;
        this.eventTime = eventTime;
        this.flag = z;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void c(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).N(this.eventTime, this.flag);
                return;
            case 1:
                ((AnalyticsListener) obj).I(this.eventTime, this.flag);
                return;
            case 2:
                ((AnalyticsListener) obj).o(this.eventTime, this.flag);
                return;
            case 3:
                ((AnalyticsListener) obj).r(this.eventTime, this.flag ? 1 : 0);
                return;
            // Kinds 4 and above, and negative bytes, all land here.
            default:
                ((AnalyticsListener) obj).p(this.eventTime, this.flag);
                return;
        }
    }
}
