package unnamed;

import com.base.player.IPlayer;
import com.tv.casttv.dlna.manager.AVTransEventListenerImp;

/**
 * Runs one player command chosen by type: 0 stops, 1 toggles between playing and paused, and
 * any other value plays. The
 * player is read at run time, so if it was cleared meanwhile this does nothing.
 */
public final class PlayerActionRunnable implements Runnable {
    public final byte type;
    public final AVTransEventListenerImp listener;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                IPlayer iPlayer = this.listener.player;
                if (iPlayer != null) {
                    iPlayer.stop();
                    return;
                }
                return;
            case 1:
                IPlayer iPlayer2 = this.listener.player;
                if (iPlayer2 != null) {
                    iPlayer2.playOrPause();
                    return;
                }
                return;
            default:
                IPlayer iPlayer3 = this.listener.player;
                if (iPlayer3 != null) {
                    iPlayer3.play();
                    return;
                }
                return;
        }
    }

    public PlayerActionRunnable(AVTransEventListenerImp aVTransEventListenerImp, byte b) {
        this.type = b;
        this.listener = aVTransEventListenerImp;
    }
}
