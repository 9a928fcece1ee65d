/*
 * Receives a string result for a VPAID player and ignores it once the player's generation no
 * longer matches the token or the player has stopped. A valid result must be a JSON string literal
 * no longer than 131072 characters, and its contents are parsed again as a JSON object for
 * handleAdState. Any failure calls fail instead. If the player is still current afterward, it
 * stamps loadStartMs and posts VpaidTaskRunnable mode 0 after 250 ms.
 */
package unnamed;

import android.os.SystemClock;
import android.webkit.ValueCallback;

import com.melmerel.sdk.player.AndroidVpaidPlayerAdapter;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class VpaidResultCallback implements ValueCallback {

    public final AndroidVpaidPlayerAdapter player;
    public final long token;

    public VpaidResultCallback(AndroidVpaidPlayerAdapter vpaidPlayer, long token) {
        this.player = vpaidPlayer;
        this.token = token;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        AndroidVpaidPlayerAdapter player = this.player;
        long token = this.token;
        if (token != player.generation || player.stopped) {
            return;
        }
        try {
            // 131072 is 128 * 1024 characters; a null or longer value counts as invalid.
            if (str == null || str.length() > 131072) {
                throw new IllegalArgumentException();
            }
            // The value is decoded twice: the raw "\"{}\"" becomes the string {} and then an empty
            // JSONObject, while a raw {} decodes to a JSONObject and is rejected.
            Object decoded = new JSONTokener(str).nextValue();
            if (!(decoded instanceof String)) {
                throw new IllegalArgumentException();
            }
            player.handleAdState(new JSONObject((String) decoded), token);
        } catch (Exception e) {
            player.fail("VPAID 返回无效事件");
        }
        // Checked again because handleAdState or fail ran in between; if the player stopped or its
        // generation changed, nothing more is posted.
        if (token == player.generation && !player.stopped) {
            player.loadStartMs = SystemClock.elapsedRealtime();
            player.handler.postDelayed(new VpaidTaskRunnable(player, token, (byte) 0), 250L);
        }
    }
}
