/*
 * Adapts one ad-completion callback to one of several screens: onComplete() picks by the byte
 * type, closing a base activity, clearing the web shell activity's adShowing flag, sending message
 * 1 to the mirror activity's handler, or, for any other type, resetting the player activity's
 * playback state and resuming playback. The target must be of the class its type expects, or the
 * cast fails.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renrilin.receiver.protocol.activity.BaseActivity;
import com.renrilin.receiver.protocol.activity.CastMediaShellActivity;
import com.renrilin.receiver.protocol.activity.CastMirrorActivity;
import com.renrilin.receiver.protocol.activity.ExoPlayerActivity;
import com.google.android.exoplayer2.Player;
import com.tv.common.ad.IAdCallback;

public final class AdCallbackAdapter implements IAdCallback {
    public final byte type;
    public final Object target;

    public AdCallbackAdapter(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete() {
        switch (this.type) {
            case 0:
                ((BaseActivity) this.target).finish();
                return;
            case 1:
                CastMediaShellActivity.MyWebViewClient myWebViewClient = (CastMediaShellActivity.MyWebViewClient) this.target;
                int i = CastMediaShellActivity.MyWebViewClient.DEFAULT_FLAG;
                myWebViewClient.activity.adShowing = false;
                return;
            case 2:
                // Message 1 is dispatched synchronously when already on the handler's looper
                // thread, so it runs before onComplete returns; from other threads it is queued.
                Handler handler = ((CastMirrorActivity) this.target).handler4;
                Message obtain = Message.obtain(handler, 1);
                Looper myLooper = Looper.myLooper();
                Looper looper = handler.getLooper();
                if (myLooper == looper) {
                    handler.dispatchMessage(obtain);
                    return;
                } else if (obtain.obj == null) {
                    handler.sendMessage(obtain);
                    return;
                } else {
                    Object obj = obtain.obj;
                    // When the message carries an object, the sender waits on it for up to 7000 ms
                    // after queueing, so a notify on that object ends the wait early.
                    synchronized (obj) {
                        handler.sendMessage(obtain);
                        try {
                            obtain.obj.wait(7000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            default:
                // Types other than 0, 1 and 2 land here. Playback state is reported as 0 with
                // false before play-when-ready is set; with no player, only that report happens.
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.target;
                exoPlayerActivity.notifyPlaybackState(0, false);
                Player player = exoPlayerActivity.player;
                if (player != null) {
                    player.setPlayWhenReady(true);
                    return;
                }
                return;
        }
    }
}
