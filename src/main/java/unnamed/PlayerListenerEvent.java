/*
 * ListenerSet event that hands a stored list to each listener it is invoked for, with a byte kind
 * set by whichever constructor was used.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class PlayerListenerEvent implements ListenerSet.Event {
    public final byte kind;
    public final List list;

    public PlayerListenerEvent(AnalyticsListener.EventTime eventTime, List list) {
        this.kind = 0;
        this.list = list;
    }

    public PlayerListenerEvent(List list) {
        this.kind = 1;
        this.list = list;
    }

    public final void c(Object obj) {
        switch (this.kind) {
            case 0:
                AnalyticsListener listener = (AnalyticsListener) obj;
                return;
            // Kind 1, from the list-only constructor, passes the list to the listener's o method.
            default:
                ((Player.Listener) obj).o(this.list);
                return;
        }
    }
}
