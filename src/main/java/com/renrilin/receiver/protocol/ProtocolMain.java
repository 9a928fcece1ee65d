/*
 * Sets up and drives the receiver's protocol services (AirPlay, AirTunes, media renderer, Cast and
 * DIAL) from the shared app configuration. The constructor turns off the startup and update
 * options, moves a stored engine value of 2 back to 0, starts the enabled services, and posts a
 * callback to the main thread 30 seconds later. startEnabledFeatures and updateFeatures start
 * services only while isLocalNetworkAvailable holds, which fails once destroyed is set or local
 * network access is refused. updateFeatures stops each enabled service before starting it again,
 * so it acts as a restart after settings change. resetVipDefaults writes fallback playback and
 * mirroring values into the same preferences.
 */
package com.renrilin.receiver.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renrilin.receiver.protocol.core.AirReceiverProcess;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.base.Config;
import com.base.protocol.IProtocol;
import com.base.util.LocalNetworkAccess;
import com.base.util.SpHelper;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.tv.casttv.ui.MirrorCastApplication;

import unnamed.DialogBackCallback;

public class ProtocolMain implements IProtocol {
    public final AirReceiverProcess receiverProcess;
    public final VeldeRexAppConfig config;
    public final Context context;
    /**
     * Volatile so a change made on another thread is seen by isLocalNetworkAvailable; once true,
     * no service is started.
     */
    public volatile boolean destroyed;

    public ProtocolMain(final MirrorCastApplication app) {
        context = app.getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        receiverProcess = VeldeRexAppImpl.getMediaApp().getAirReceiverProcess();
        config = VeldeRexAppImpl.getMediaApp().getConfig();
        config.setStartupOption(false);
        config.setUpdateOption(false);
        // Reads 0 when the key was never written, which skips the block below.
        int feature = SpHelper.getInstance().getValue(0, "airplay_engine");
        // Engine 2 is switched back to the default engine, keeping the stored on/off state
        if (feature == 2) {
            boolean firstRun = SpHelper.getInstance().getValue(Boolean.TRUE, "air_is_open");
            // Writing 0 back means later constructions read 0 and skip this block, so it runs only
            // once per stored value.
            SpHelper.getInstance().putValue(0, "airplay_engine");
            config.setAirplayEnabled(firstRun);
            config.preferences.edit().putBoolean("dlna_broadcast_tweaks", false).apply();
        }
        // Runs after the block above so the restored AirPlay flag is already in effect when
        // services start.
        startEnabledFeatures();
        // Posted on the main looper with this instance and code 22; the delay is in milliseconds.
        handler.postDelayed(new DialogBackCallback(this, (byte) 22), 30000);
    }

    public final boolean isLocalNetworkAvailable() {
        // Checks destroyed first, so no access query is made after teardown.
        return !destroyed && LocalNetworkAccess.isLocalNetworkAllowed(context);
    }

    public final void startEnabledFeatures() {
        // Returns without starting anything, and stops nothing either, when the network check
        // fails.
        if (!isLocalNetworkAvailable()) return;
        boolean firstRun = SpHelper.getInstance().getValue(Boolean.TRUE, "air_is_open");
        // Only AirPlay and AirTunes depend on "air_is_open"; the renderer, Cast and DIAL start on
        // their own flags.
        if (firstRun) {
            if (config.isAirplayEnabled()) {
                receiverProcess.startAirplay();
            }
            if (config.isAirTunesEnabled()) {
                receiverProcess.startAirTunes();
            }
        }
        if (config.isMediaRendererEnabled()) {
            receiverProcess.startMediaRenderer();
        }
        if (config.isCastEnabled()) {
            receiverProcess.startCast();
        }
        if (config.isOpenDialEnabled()) {
            receiverProcess.startOpenDial();
        }
    }

    /**
     * Acts only when the user is neither VIP nor reported by checkVipExpired; then rotation,
     * MediaCodec, forced 30fps and YouTube HD go off, resolution becomes "1" and the player "0".
     * Each value uses its own editor and asynchronous apply.
     */
    public final void resetVipDefaults() {
        Log.d("PM", "reset vip:" + Config.vip);
        if (!Config.vip && !Config.checkVipExpired()) {
            config.preferences.edit().putBoolean("airmirror_setting_support_rotation", false).apply();
            config.preferences.edit().putString("airmirror_setting_resolution_v3", String.valueOf(1)).apply();
            config.preferences.edit().putBoolean("airmirror_setting_use_mediacodec", false).apply();
            config.preferences.edit().putBoolean("airmirror_setting_force_30fps", false).apply();
            config.preferences.edit().putBoolean("dlna_setting_playback_youtube_hd", false).apply();
            config.preferences.edit().putString("dlna_setting_playback_player", String.valueOf(0)).apply();
        }
    }

    /**
     * Stop checks use the current flags, so a service whose flag was already turned off is not
     * stopped here. AirPlay and AirTunes restart without the "air_is_open" check used by
     * startEnabledFeatures, and nothing restarts while the network check fails.
     */
    public final void updateFeatures() {
        if (config.isMediaRendererEnabled()) {
            receiverProcess.stopMediaRenderer();
        }
        if (config.isAirplayEnabled()) {
            receiverProcess.stopAirplay();
        }
        if (config.isAirTunesEnabled()) {
            receiverProcess.stopAirTunes();
        }
        if (config.isCastEnabled()) {
            receiverProcess.stopCast();
        }
        if (config.isOpenDialEnabled()) {
            receiverProcess.stopOpenDial();
        }
        if (isLocalNetworkAvailable()) {
            if (config.isMediaRendererEnabled()) {
                receiverProcess.startMediaRenderer();
            }
            if (config.isAirplayEnabled()) {
                receiverProcess.startAirplay();
            }
            if (config.isAirTunesEnabled()) {
                receiverProcess.startAirTunes();
            }
            if (config.isCastEnabled()) {
                receiverProcess.startCast();
            }
            if (config.isOpenDialEnabled()) {
                receiverProcess.startOpenDial();
            }
        }
    }
}
