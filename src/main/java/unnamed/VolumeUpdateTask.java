/*
 * Mutes or unmutes the player of an ExoVastPlayerAdapter, using volume 0 when muted and 1
 * otherwise. If the adapter has a listener, it is told the new mute state. After release, nothing
 * happens and Unit is still returned.
 */
package unnamed;

import com.melmerel.sdk.player.VastPlayer;
import com.tv.common.video.ExoVastPlayerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VolumeUpdateTask implements Function0 {

    public final ExoVastPlayerAdapter adapter;

    public final boolean muted;

    public VolumeUpdateTask(ExoVastPlayerAdapter exoVastPlayerAdapter, boolean muted) {
        this.adapter = exoVastPlayerAdapter;
        this.muted = muted;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ExoVastPlayerAdapter exoVastPlayerAdapter = this.adapter;
        // Once released is set, neither the player nor the listener is touched.
        if (!exoVastPlayerAdapter.released) {
            exoVastPlayerAdapter.player.setVolume(this.muted ? 0.0f : 1.0f);
            VastPlayer.Listener listener = exoVastPlayerAdapter.listener;
            // The listener is optional, so a null listener only skips the notice, not the volume
            // change.
            if (listener != null) {
                listener.onMuteChanged(this.muted);
            }
        }
        return Unit.INSTANCE;
    }
}
