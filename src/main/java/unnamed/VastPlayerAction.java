/*
 * Wraps one command for an ExoVastPlayerAdapter as a no-argument function, with kind picking the
 * command. Kinds 0 and 1 call p(true) on the player, 2 calls p(false), 3 stops it, and any other
 * value releases the adapter. Every branch first checks the adapter's released flag, so all
 * commands do nothing after a release. The paused flag gates kinds 1 and 2, so each reaches the
 * listener only on a real change of state.
 */
package unnamed;

import android.util.Log;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;
import com.melmerel.sdk.player.VastPlayer;
import com.tv.common.video.ExoVastPlayerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VastPlayerAction implements Function0 {

    public final byte kind;
    public final ExoVastPlayerAdapter adapter;

    public VastPlayerAction(ExoVastPlayerAdapter adapter, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        ExoVastPlayerAdapter exoVastPlayerAdapter = this.adapter;
        switch (this.kind) {
            case 0:
                // Kind 0 ignores paused and leaves it as it is.
                if (!exoVastPlayerAdapter.released) {
                    Log.d("ExoVastPlayer", "play");
                    ((BasePlayer) exoVastPlayerAdapter.player).p(true);
                }
                return Unit.INSTANCE;
            case 1:
                // Resumes only from a paused state, so calling it twice does nothing more and c()
                // on the listener runs once.
                if (!exoVastPlayerAdapter.released && exoVastPlayerAdapter.paused) {
                    exoVastPlayerAdapter.paused = false;
                    ((BasePlayer) exoVastPlayerAdapter.player).p(true);
                    VastPlayer.Listener resumeListener = exoVastPlayerAdapter.listener;
                    if (resumeListener != null) {
                        resumeListener.c();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // Pauses only when not already paused, and progress updates are stopped before the
                // listener's p() is called.
                if (!exoVastPlayerAdapter.released && !exoVastPlayerAdapter.paused) {
                    exoVastPlayerAdapter.paused = true;
                    ((BasePlayer) exoVastPlayerAdapter.player).p(false);
                    exoVastPlayerAdapter.stopProgressUpdates();
                    VastPlayer.Listener pauseListener = exoVastPlayerAdapter.listener;
                    if (pauseListener != null) {
                        pauseListener.p();
                    }
                }
                return Unit.INSTANCE;
            case 3:
                if (!exoVastPlayerAdapter.released) {
                    // Stopping sets neither released nor paused, so later commands still reach the
                    // player.
                    exoVastPlayerAdapter.stopProgressUpdates();
                    exoVastPlayerAdapter.player.stop();
                }
                return Unit.INSTANCE;
            default:
                if (!exoVastPlayerAdapter.released) {
                    // released is set first, so this branch runs at most once and every other kind
                    // does nothing afterwards.
                    exoVastPlayerAdapter.released = true;
                    exoVastPlayerAdapter.stopProgressUpdates();
                    Player player = exoVastPlayerAdapter.player;
                    // The adapter's playerListener is passed to j before J and f are called on the
                    // player, and clearing listener afterwards drops the adapter's reference to
                    // its callback target.
                    player.j(exoVastPlayerAdapter.playerListener);
                    player.J();
                    player.f();
                    exoVastPlayerAdapter.listener = null;
                }
                return Unit.INSTANCE;
        }
    }
}
