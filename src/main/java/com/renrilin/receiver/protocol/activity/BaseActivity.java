/*
 * Base screen for the receiver's activities. Each screen counts a play session from onCreate to
 * onDestroy, schedules a delayed AdDisplayTask, applies overscan padding, and exits after two back
 * presses within 4 s. Subclasses override exitPlayback to stop their playback; the second back
 * press and the centre key on devices for which OemDetector.isCinemood holds call it, followed by
 * postUiAction. The static backPressed flag is shared across all screens: it is reset on create
 * and reported to UseStatistics on destroy.
 */
package com.renrilin.receiver.protocol.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.core.OemDetector;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.base.UseStatistics;
import com.base.env.EnvManager;
import com.base.remote.RemoteConfigManager;
import com.torvovel.mobile.notification.manager.StrategyManager;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.tv.common.ad.AdManager;

import unnamed.AdCallbackStub;
import unnamed.AdDisplayTask;

public class BaseActivity extends FragmentActivity {
    /**
     * Shared by all subclasses. Each onCreate resets it, and onDestroy passes it to
     * UseStatistics.playEnd as whether the user left by pressing back.
     */
    public static Boolean backPressed = Boolean.FALSE;
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            // On the passcode screen this callback steps aside: it disables itself, re-dispatches
            // the press so the default handling runs, then re-enables itself.
            boolean isPasscodeScreen = BaseActivity.this instanceof AirPlayPasscodeUIActivity;
            OnBackPressedCallback onBackPressedCallback = BaseActivity.this.backCallback;
            if (isPasscodeScreen) {
                onBackPressedCallback.setEnabled(false);
                BaseActivity.this.getOnBackPressedDispatcher().onBackPressed();
                onBackPressedCallback.setEnabled(true);
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // lastBackTime starts at 0, so the first press always shows the toast. A second press
            // within 4000 ms exits: presses at t and t+3000 exit, while a press at t+5000 shows
            // the toast again.
            if (currentTimeMillis - BaseActivity.this.lastBackTime > 4000) {
                BaseActivity.backPressed = true;
                Toast.makeText(BaseActivity.this, R.string.press_again_to_exit, 1).show();
            } else {
                BaseActivity.this.exitPlayback();
                BaseActivity.this.postUiAction();
            }
            BaseActivity.this.lastBackTime = currentTimeMillis;
        }
    };
    public long lastBackTime;
    public final Handler handler = new Handler();

    /**
     * Reads two preference strings as pixel paddings, and any unparsable value counts as 0. For
     * example, "24" and "16" give 24 px left and right and 16 px top and bottom on the decor view.
     * When both are 0 the existing padding is left unchanged.
     */
    public static void applyOverscan(Activity activity) {
        try {
            VeldeRexAppConfig config = VeldeRexAppImpl.getMediaApp().getConfig();
            int horizontal = 0;
            try {
                horizontal = Integer.parseInt(config.preferences.getString("airreceiver_horizontal_overscan_v3", "0"));
            } catch (Throwable ignored) {
            }
            int vertical = 0;
            try {
                vertical = Integer.parseInt(config.preferences.getString("airreceiver_vertical_overscan_v3", "0"));
            } catch (Throwable ignored) {
            }
            View decorView = activity.getWindow().getDecorView();

            if (!(horizontal == 0 && vertical == 0)) {
                decorView.setPadding(horizontal, vertical, horizontal, vertical);
            }
        } catch (Throwable ignored) {
        }
    }

    public final void postUiAction() {
        // Selector 1 picks the AdDisplayTask action run after an exit, as opposed to the timed
        // action posted in onCreate with selector 0.
        runOnUiThread(new AdDisplayTask(this, (byte) 1));
    }

    public void exitPlayback() {
    }

    public final void showAd() {
        AdManager.Companion.startAdPlay(this, false, false, (ViewGroup) findViewById(R.id.startUpLaunchSplash), new AdCallbackStub((byte) 0), true, "video_cast");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        backPressed = false;
        UseStatistics.playBegin();

        RemoteConfigManager remoteConfig = RemoteConfigManager.InstanceHelper.instance;
        // The delay comes from remote config in seconds, defaults to 900, and is raised to at
        // least 300. For example, a remote value of 120 becomes 300, posting the task after 300000
        // ms.
        long delaySeconds = remoteConfig.getLong("ad_trigger_time_during", 15 * 60);
        EnvManager.getInstance().releaseEnv.getClass();
        if (delaySeconds < 300) {
            delaySeconds = 300;
        }
        this.handler.postDelayed(new AdDisplayTask(this, (byte) 0), delaySeconds * 1000);
        EnvManager.getInstance().releaseEnv.getClass();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean playing = UseStatistics.playing;
        boolean wasBackPressed = backPressed;
        String simpleName = getClass().getSimpleName();
        UseStatistics.playEnd(simpleName, wasBackPressed);
        EnvManager.getInstance().releaseEnv.getClass();
        // Cancels the timed ad task if the screen closes before its delay has passed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        int direction;
        // Back only marks the flag here; the exit itself is decided by backCallback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
        }
        // On Cinemood devices the centre key exits and the other keys change the volume.
        if (OemDetector.isCinemood()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                exitPlayback();
                backPressed = true;
                postUiAction();
            } else {
                // Every key other than centre and up lowers the volume, including down, left,
                // right and back.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    direction = 1;
                } else {
                    direction = -1;
                }
                try {
                    AudioManager audioManager = (AudioManager) getSystemService("audio");
                    audioManager.adjustStreamVolume(3, direction, 1);
                    if (OemDetector.isCinemood()) {
                        ComponentName componentName = new ComponentName("com.cinemood.notification", "com.cinemood.notification.NotificationOverlayService");
                        double streamVolume = audioManager.getStreamVolume(3);
                        double streamMaxVolume = audioManager.getStreamMaxVolume(3);
                        Double.isNaN(streamVolume);
                        Double.isNaN(streamMaxVolume);
                        // The overlay receives the volume as a fraction of the maximum. For
                        // example, 7 of 15 gives about 0.467.
                        double volumeLevel = streamVolume / streamMaxVolume;
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        intent.setAction("ACTION_SHOW_VOLUME_OVERLAY");
                        intent.putExtra("PARAM_VOLUME_LEVEL", volumeLevel);
                        startService(intent);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        // Returning the superclass result leaves these keys unconsumed, so the normal back and
        // navigation handling still runs after the volume change.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        StrategyManager.Companion.getInstance(this).refreshThemes(false, "in-app");
    }
}
