package com.renrilin.receiver.protocol.core;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import com.renrilin.receiver.protocol.app.IApp;

/**
 * Receiver settings over the app's default SharedPreferences. Numbers are stored as strings (the
 * settings write them with String.valueOf), switches as booleans; an unset or unreadable value
 * gives the default.
 */
public class VeldeRexAppConfig {
    public final IApp app;
    public final SharedPreferences preferences;

    public VeldeRexAppConfig(IApp app) {
        this.app = app;
        this.preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(app.getContext());
    }

    private int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(preferences.getString(key, String.valueOf(defaultValue)));
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public final String getDefaultDeviceName() {
        return Build.MODEL;
    }

    /** Name of the AirPlay services; the other services read their own friendly names. */
    public final String getDeviceName() {
        return preferences.getString("airplay_setting_device_name", getDefaultDeviceName());
    }

    public final String getFriendlyName() {
        return preferences.getString("dlna_chromecast_friendlyname", getDefaultDeviceName());
    }

    /** 0 none, 1 on-screen code, 2 password. */
    public final int getAirplaySecurityMode() {
        return getInt("airplay_setting_sec_mode", 0);
    }

    /** 0 ExoPlayer screen, 3 an external player, other values the built-in player. */
    public final int getDlnaPlaybackPlayer() {
        return getInt("dlna_setting_playback_player", 0);
    }

    public final int getSubtitleTextSize() {
        return getInt("airreceiver_subtitle_size", 20);
    }

    /** The settings list stores 0, 1, then 5 and up (see fillDisplaySize). */
    public final int getAirMirrorResolution() {
        return getInt("airmirror_setting_resolution_v3", 1);
    }

    /**
     * Fills {width, height} of the mirror: 1 is 1280x720, 5 1600x900, 6 1920x1080, 7 2560x1440,
     * 8 3840x2160; any other value the display's own size, long side first.
     */
    public final void fillDisplaySize(int[] size) {
        switch (getAirMirrorResolution()) {
            case 1: size[0] = 1280; size[1] = 720; return;
            case 5: size[0] = 1600; size[1] = 900; return;
            case 6: size[0] = 1920; size[1] = 1080; return;
            case 7: size[0] = 2560; size[1] = 1440; return;
            case 8: size[0] = 3840; size[1] = 2160; return;
            default:
                DisplayMetrics metrics = app.getContext().getResources().getDisplayMetrics();
                size[0] = Math.max(metrics.widthPixels, metrics.heightPixels);
                size[1] = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
    }

    /** Hardware decoding of the mirror; also the native playback flag. */
    public final boolean isAirMirrorUseMediaCodec() {
        return preferences.getBoolean("airmirror_setting_use_mediacodec", false);
    }

    /** 30 frames per second instead of 60. */
    public final boolean isAirMirrorForce30fps() {
        return preferences.getBoolean("airmirror_setting_force_30fps", false);
    }

    /** Default of "airmirror_setting_support_rotation" (and of the texture view choice). */
    public final boolean isRotationSupportedByDefault() {
        return false;
    }

    public final boolean isScriptInjectEnabled() {
        return preferences.getBoolean("dlna_chromecast_script_inject", true);
    }

    public final boolean isAutoPlay() {
        return preferences.getBoolean("dlna_open_dial_autoplay", true);
    }

    public final boolean isAirplayEnabled() {
        return preferences.getBoolean("airplay_enable", true);
    }

    public final void setAirplayEnabled(boolean enabled) {
        preferences.edit().putBoolean("airplay_enable", enabled).apply();
    }

    public final boolean isAirTunesEnabled() {
        return preferences.getBoolean("airtunes_enable", true);
    }

    public final void setAirTunesEnabled(boolean enabled) {
        preferences.edit().putBoolean("airtunes_enable", enabled).apply();
    }

    public final boolean isCastEnabled() {
        return preferences.getBoolean("dlna_chromecast_enable", true);
    }

    public final void setCastEnabled(boolean enabled) {
        preferences.edit().putBoolean("dlna_chromecast_enable", enabled).apply();
    }

    public final boolean isMediaRendererEnabled() {
        return preferences.getBoolean("dlna_renderer_enable", true);
    }

    public final void setMediaRendererEnabled(boolean enabled) {
        preferences.edit().putBoolean("dlna_renderer_enable", enabled).apply();
    }

    /** DIAL (YouTube TV); ProtocolManager writes the same key for start_dial and stop_dial. */
    public final boolean isOpenDialEnabled() {
        return preferences.getBoolean("dlna_open_dial_enable", true);
    }

    /** Start on boot (read by BootCompletedReceiver). */
    public final void setStartupOption(boolean enabled) {
        preferences.edit().putBoolean("airreceiver_automatically_start", enabled).apply();
    }

    public final void setUpdateOption(boolean enabled) {
        preferences.edit().putBoolean("airreceiver_automatically_update", enabled).apply();
    }
}
