/*
 * Tracks the current audio output capabilities for an ExoPlayerActivity and, when they change,
 * tears down and restarts its player. Two sources feed the shared capabilities field. One is a
 * broadcast receiver that builds capabilities from an Intent. The other is a settings observer
 * that picks surround or default capabilities from two Settings.Global flags. Both compare the new
 * value with the stored one, store it, and rebuild only when a player exists and the activity is
 * the current ExoPlayerActivity.instance. The receiver is not created when the external surround
 * flag is set.
 */
package com.renrilin.receiver.protocol.u;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.provider.Settings;
import android.util.Log;

import com.renrilin.receiver.protocol.activity.ExoPlayerActivity;

public final class AudioCapabilitiesManager {

    public interface OnAudioCapabilitiesChanged {}

    public final class AudioCapabilitiesReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Skips the sticky broadcast replayed at registration, so the initial state alone does
            // not cause a player rebuild.
            if (!isInitialStickyBroadcast()) {
                AudioCapabilities capabilities = AudioCapabilities.getCapabilities(context, intent);
                if (!capabilities.equals(AudioCapabilitiesManager.this.capabilities)) {
                    AudioCapabilitiesManager.this.capabilities = capabilities;
                    ExoPlayerActivity player = AudioCapabilitiesManager.this.player;
                    // Rebuilds only while a player exists and this activity is the live instance;
                    // otherwise the new capabilities are just stored.
                    if (player.player != null && ExoPlayerActivity.instance == player) {
                        Log.d("ExoPlayerActivity", "onAudioCapabilitiesChanged(), rebuild pipeline.");
                        // Releases first, then posts the restart to the activity handler, so the
                        // new pipeline is built after this callback returns.
                        player.releasePlayer();
                        player.handler.post(player.new PlayerRestartRunnable());
                    }
                }
            }
        }
    }

    public final class AudioCapabilitiesContentObserver extends ContentObserver {
        public AudioCapabilitiesContentObserver() {
            // No Handler is passed, so onChange runs directly on the thread delivering the
            // notification instead of being posted to a looper.
            super(null);
        }

        @Override
        public final boolean deliverSelfNotifications() {
            // Returning true lets changes made by this process also reach onChange.
            return true;
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            AudioCapabilities defaultCapabilities = AudioCapabilities.DEFAULT_CAPABILITIES;
            boolean useExternalFlag = false;
            if (Settings.Global.getInt(AudioCapabilitiesManager.this.resolver, "use_external_surround_sound_flag", 0) == 1) {
                useExternalFlag = true;
            }
            boolean externalEnabled = Settings.Global.getInt(AudioCapabilitiesManager.this.resolver, "external_surround_sound_enabled", 0) == 1;
            AudioCapabilities withMax;
            // Surround is chosen only when both settings read 1. For example, flag 1 with enabled
            // 0 falls back to DEFAULT_CAPABILITIES, and so does either setting being absent, which
            // reads as 0.
            if (useExternalFlag && externalEnabled) {
                withMax = AudioCapabilities.SURROUND_CAPABILITIES;
            } else {
                withMax = defaultCapabilities;
            }
            if (!withMax.equals(AudioCapabilitiesManager.this.capabilities)) {
                AudioCapabilitiesManager.this.capabilities = withMax;
                ExoPlayerActivity player = AudioCapabilitiesManager.this.player;
                if (player.player != null && ExoPlayerActivity.instance == player) {
                    Log.d("ExoPlayerActivity", "onAudioCapabilitiesChanged(), rebuild pipeline.");
                    player.releasePlayer();
                    player.handler.post(player.new PlayerRestartRunnable());
                }
            }
        }
    }

    /**
     * activity supplies the content resolver, and player is the instance whose pipeline is
     * rebuilt; both are ExoPlayerActivity and may be the same object.
     */
    public final ExoPlayerActivity activity;
    /**
     * Null until the first callback stores a value.
     */
    public AudioCapabilities capabilities;
    public final AudioCapabilitiesContentObserver observer;
    public final BroadcastReceiver receiver;
    public final ExoPlayerActivity player;
    public final ContentResolver resolver;

    public AudioCapabilitiesManager(ExoPlayerActivity activity, ExoPlayerActivity player) {
        this.activity = activity;
        this.player = player;
        this.resolver = activity.getContentResolver();
        // Constructed but not registered in this constructor.
        this.observer = new AudioCapabilitiesContentObserver();
        AudioCapabilities defaultCapabilities = AudioCapabilities.DEFAULT_CAPABILITIES;
        // Null when use_external_surround_sound_flag is 1, so any code registering receiver must
        // check for null.
        this.receiver = Settings.Global.getInt(resolver, "use_external_surround_sound_flag", 0) == 1 ? null : new AudioCapabilitiesReceiver();
    }
}
