/*
 * Handles taps on a video player's controls, with the mode byte choosing one of four actions on
 * the stored activity. Mode 0 records the tap time and flashes the play icon, and mode 1 seeks
 * forward. Mode 2 either toggles fullscreen or, when both VIP checks are false, shows a
 * once-per-key lead screen and afterward a toast. Any other mode dismisses the error dialog if one
 * exists and restarts playback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.base.Config;
import com.base.util.SpHelper;
import com.base.util.time.TimeUtil;
import com.tv.casttv.R;
import com.tv.casttv.ui.activity.PlayFeedbackActivity;
import com.tv.casttv.ui.activity.VideoPlayActivity;

// 播放控制点击监听
public final class PlayerControlClickListener implements View.OnClickListener {

    public final byte mode;
    public final VideoPlayActivity activity;

    public PlayerControlClickListener(VideoPlayActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayActivity videoPlayActivity = this.activity;
        switch (this.mode) {
            case 0:
                boolean adFreeOnTap = VideoPlayActivity.adFree;
                videoPlayActivity.lastInteractionTime = System.currentTimeMillis();
                videoPlayActivity.flashPlayIcon();
                break;
            case 1:
                boolean adFreeOnSeek = VideoPlayActivity.adFree;
                videoPlayActivity.seekForward();
                break;
            case 2:
                boolean adFreeOnFullscreen = VideoPlayActivity.adFree;
                videoPlayActivity.lastInteractionTime = System.currentTimeMillis();
                // The lead path runs only when Config.vip is false and checkVipExpired() returns
                // false; in every other case fullscreen toggles.
                if (!Config.vip && !Config.checkVipExpired()) {
                    SpHelper spHelper = SpHelper.getInstance();
                    String readKey = TimeUtil.getDateKey("fullscreen_lead");
                    Boolean boolValue = false;
                    spHelper.getClass();
                    // Reads with a default of false, so the first tap under a given key takes the
                    // else branch.
                    Object obj = spHelper.getValue(boolValue, readKey);
                    // Throws NullPointerException if the stored value comes back null.
                    obj.getClass();
                    if (((Boolean) obj).booleanValue()) {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(videoPlayActivity, videoPlayActivity.getString(R.string.limit), 1).show();
                    } else {
                        SpHelper spHelper2 = SpHelper.getInstance();
                        String writeKey = TimeUtil.getDateKey("fullscreen_lead");
                        Boolean boolValue2 = true;
                        spHelper2.getClass();
                        // Writing true under the same key makes later taps under that key show the
                        // toast instead of opening the screen again.
                        spHelper2.putValue(boolValue2, writeKey);
                        Intent intent = new Intent(videoPlayActivity, PlayFeedbackActivity.class);
                        intent.putExtra("dialog_key", "fullscreen");
                        videoPlayActivity.startActivity(intent);
                    }
                } else {
                    videoPlayActivity.fullScreen = !videoPlayActivity.fullScreen;
                    // The icon is refreshed after the flag flips, so it reflects the new state.
                    videoPlayActivity.updateFullscreenIcon();
                }
                break;
            default:
                // The error dialog may not exist; playback restarts either way.
                Dialog dialog = videoPlayActivity.errorDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                videoPlayActivity.startPlayback();
                break;
        }
    }
}
