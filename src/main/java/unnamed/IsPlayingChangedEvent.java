/*
 * ListenerSet event that passes the captured isPlaying flag to each Player.Listener's m method;
 * the flag is fixed at construction, so every listener sees the same value.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IsPlayingChangedEvent implements ListenerSet.Event {
    public final boolean isPlaying;

    public IsPlayingChangedEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    @Override  // com.google.android.exoplayer2.util.ListenerSet$Event
    public final void invoke(Object listener) {
        boolean isPlaying = this.isPlaying;
        ((Player.Listener)listener).m(isPlaying);
    }
}
