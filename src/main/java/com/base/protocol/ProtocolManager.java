/*
 * Routes string commands and setting keys to the receiver stack held in protocolMain. handleAction
 * sets enable flags in the config, starts or stops AirPlay, AirTunes, Cast, DIAL and the media
 * renderer, and then posts cast events for some actions. getSetting reads values from the config
 * and its preferences. applySetting writes preferences and pushes each change into the running
 * receivers. Keys and actions are matched case-insensitively, and the methods do nothing, or
 * return null, until protocolMain is set.
 */
package com.base.protocol;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.renrilin.receiver.protocol.ProtocolMain;
import com.renrilin.receiver.protocol.core.AirReceiverProcess;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.base.dot.DotManager;
import com.base.event.EventBusUtil;

public class ProtocolManager implements IProtocol {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    public static volatile ProtocolManager instance;
    /**
     * Assigned outside this class; Config.checkVipExpired reads it as well.
     */
    public ProtocolMain protocolMain;

    public static ProtocolManager getInstance() {
        if (instance == null) {
            synchronized (ProtocolManager.class) {
                if (instance == null) {
                    instance = new ProtocolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 执行命令
     */
    public final void handleAction(String action) {
        // Before protocolMain is set, every action is dropped, and no cast event is posted either.
        if (protocolMain == null) {
            return;
        }
        VeldeRexAppConfig config = protocolMain.config;
        AirReceiverProcess airReceiverProcess = protocolMain.receiverProcess;
        // Read once per call. It decides only whether start actions launch services; stop actions
        // run whether or not the network is up.
        boolean isLocalNetworkAvailable = protocolMain.isLocalNetworkAvailable();
        // Flags are set even when the local network is unavailable; then only the flags change and
        // nothing is started. DIAL has no flag here: its preference changes only through
        // start_dial and stop_dial.
        if (action.equalsIgnoreCase("start_all")) {
            config.setAirplayEnabled(true);
            config.setAirTunesEnabled(true);
            config.setCastEnabled(true);
            config.setMediaRendererEnabled(true);
            if (isLocalNetworkAvailable) {
                airReceiverProcess.startAirplay();
                airReceiverProcess.startAirTunes();
                airReceiverProcess.startCast();
                airReceiverProcess.startOpenDial();
                airReceiverProcess.startMediaRenderer();
            }
        } else if (action.equalsIgnoreCase("stop_all")) {
            config.setAirplayEnabled(false);
            config.setAirTunesEnabled(false);
            config.setCastEnabled(false);
            config.setMediaRendererEnabled(false);
            airReceiverProcess.stopAirplay();
            airReceiverProcess.stopAirTunes();
            airReceiverProcess.stopCast();
            airReceiverProcess.stopOpenDial();
            airReceiverProcess.stopMediaRenderer();
        } else if (action.equalsIgnoreCase("start_airplay")) {
            config.setAirplayEnabled(true);
            config.setAirTunesEnabled(true);
            if (isLocalNetworkAvailable) {
                airReceiverProcess.startAirTunes();
                airReceiverProcess.startAirplay();
            }
        } else if (action.equalsIgnoreCase("stop_airplay")) {
            // Stops in the same order as start_airplay starts: AirTunes first, then AirPlay.
            config.setAirplayEnabled(false);
            config.setAirTunesEnabled(false);
            airReceiverProcess.stopAirTunes();
            airReceiverProcess.stopAirplay();
        } else if (action.equalsIgnoreCase("start_airtunes")) {
            config.setAirTunesEnabled(true);
            if (isLocalNetworkAvailable) {
                airReceiverProcess.startAirTunes();
            }
        } else if (action.equalsIgnoreCase("stop_airtunes")) {
            config.setAirTunesEnabled(false);
            airReceiverProcess.stopAirTunes();
        } else if (action.equalsIgnoreCase("start_cast")) {
            config.setCastEnabled(true);
            if (isLocalNetworkAvailable) {
                airReceiverProcess.startCast();
            }
        } else if (action.equalsIgnoreCase("stop_cast")) {
            config.setCastEnabled(false);
            airReceiverProcess.stopCast();
        } else if (action.equalsIgnoreCase("start_dial")) {
            // The DIAL switch is kept as a plain preference, written before the service is
            // started.
            SharedPreferences.Editor editor = config.preferences.edit();
            editor.putBoolean("dlna_open_dial_enable", true);
            editor.apply();
            if (isLocalNetworkAvailable) {
                airReceiverProcess.startOpenDial();
            }
        } else if (action.equalsIgnoreCase("stop_dial")) {
            SharedPreferences.Editor editor = config.preferences.edit();
            editor.putBoolean("dlna_open_dial_enable", false);
            editor.apply();
            airReceiverProcess.stopOpenDial();
        } else if (action.equalsIgnoreCase("start_dmr")) {
            config.setMediaRendererEnabled(true);
            if (isLocalNetworkAvailable) {
                airReceiverProcess.startMediaRenderer();
            }
        } else if (action.equalsIgnoreCase("stop_dmr")) {
            config.setMediaRendererEnabled(false);
            airReceiverProcess.stopMediaRenderer();
        }
        // 抛出执行成功事件
        if (action.equalsIgnoreCase("start_airplay")) {
            EventBusUtil.postCastEvent(2);
            DotManager.INSTANCE.trackEvent("airplay_start_success");
        } else if (action.equalsIgnoreCase("stop_airplay")) {
            EventBusUtil.postCastEvent(200);
        } else if (action.equalsIgnoreCase("start_cast")) {
            EventBusUtil.postCastEvent(4);
            DotManager.INSTANCE.trackEvent("cast_start_success");
        } else if (action.equalsIgnoreCase("stop_cast")) {
            EventBusUtil.postCastEvent(41);
        }
    }

    /**
     * 获取设置项
     */
    public final Object getSetting(String key) {
        // A missing protocolMain gives null, while an unknown key gives 0 (see below).
        if (protocolMain == null) {
            return null;
        }
        Object resultReturn = null;
        VeldeRexAppConfig config = protocolMain.config;
        // Key names differ from preference names: airmirror_support_rotation reads
        // airmirror_setting_support_rotation and falls back to the config's rotation default.
        // dlna_broadcast_tweaks defaults to true, the YouTube HD flag defaults to false, and the
        // password defaults to an empty string.
        if (key.equalsIgnoreCase("airmirror_resolution_v3")) {
            resultReturn = Integer.valueOf(config.getAirMirrorResolution());
        } else if (key.equalsIgnoreCase("dlna_playback_player")) {
            resultReturn = Integer.valueOf(config.getDlnaPlaybackPlayer());
        } else if (key.equalsIgnoreCase("airmirror_use_mediacodec")) {
            resultReturn = Boolean.valueOf(config.isAirMirrorUseMediaCodec());
        } else if (key.equalsIgnoreCase("airmirror_support_rotation")) {
            resultReturn = Boolean.valueOf(config.preferences.getBoolean("airmirror_setting_support_rotation", config.isRotationSupportedByDefault()));
        } else if (key.equalsIgnoreCase("airmirror_force_30fps")) {
            resultReturn = Boolean.valueOf(config.isAirMirrorForce30fps());
        } else if (key.equalsIgnoreCase("dlna_broadcast_tweaks")) {
            resultReturn = Boolean.valueOf(config.preferences.getBoolean("dlna_broadcast_tweaks", true));
        } else if (key.equalsIgnoreCase("dlna_playback_youtube_hd")) {
            resultReturn = Boolean.valueOf(config.preferences.getBoolean("dlna_setting_playback_youtube_hd", false));
        } else if (key.equalsIgnoreCase("airplay_setting_sec_mode")) {
            resultReturn = Integer.valueOf(config.getAirplaySecurityMode());
        } else if (key.equalsIgnoreCase("airplay_setting_password")) {
            resultReturn = config.preferences.getString("airplay_setting_password", "");
        }
        // An unknown key returns Integer 0, the same value a stored 0 would give, so callers can't
        // tell the two apart.
        if (resultReturn == null) {
            return 0;
        }
        return resultReturn;
    }

    /**
     * 设置值
     */
    public final void applySetting(Object value, String key) {
        if (protocolMain == null) {
            return;
        }
        AirReceiverProcess airReceiverProcess = protocolMain.receiverProcess;
        VeldeRexAppConfig config = protocolMain.config;
        Log.d("PM", "set " + key + " " + value);
        SharedPreferences.Editor editor;
        // Read once per call. It decides whether services are restarted to pick up the new value.
        boolean isLocalNetworkAvailable = protocolMain.isLocalNetworkAvailable();
        // A value of the wrong type, or null, fails the cast or the unboxing before anything is
        // written, and the empty catch at the end drops the error so nothing changes.
        try {
            // This key stores the password, applies it to the receiver process and restarts
            // AirPlay and AirTunes. The plain airplay_setting_password key below only stores it.
            if (key.equalsIgnoreCase("set_airplay_password")) {
                String password = (String) value;
                editor = config.preferences.edit();
                editor.putString("airplay_setting_password", password);
                editor.apply();
                airReceiverProcess.applyAirplayPassword();
                // Each restart is a stop followed by a start, only for a service whose flag is on
                // and only when the local network is available.
                if (isLocalNetworkAvailable && config.isAirplayEnabled()) {
                    airReceiverProcess.stopAirplay();
                    airReceiverProcess.startAirplay();
                }
                if (isLocalNetworkAvailable && config.isAirTunesEnabled()) {
                    airReceiverProcess.stopAirTunes();
                    airReceiverProcess.startAirTunes();
                }
            } else if (key.equalsIgnoreCase("airmirror_resolution_v3")) {
                // Stored as a string, so 2 is written as "2", and then the display size is applied
                // to the process.
                int val = ((Integer) value).intValue();
                editor = config.preferences.edit();
                editor.putString("airmirror_setting_resolution_v3", String.valueOf(val));
                editor.apply();
                airReceiverProcess.applyDisplaySize();
            } else if (key.equalsIgnoreCase("dlna_playback_player")) {
                int val = ((Integer) value).intValue();
                editor = config.preferences.edit();
                editor.putString("dlna_setting_playback_player", String.valueOf(val));
                editor.apply();
            } else if (key.equalsIgnoreCase("airmirror_use_mediacodec")) {
                boolean val = ((Boolean) value).booleanValue();
                editor = config.preferences.edit();
                editor.putBoolean("airmirror_setting_use_mediacodec", val);
                editor.apply();
                airReceiverProcess.applyPlaybackFlag();
            } else if (key.equalsIgnoreCase("airmirror_support_rotation")) {
                boolean val = ((Boolean) value).booleanValue();
                editor = config.preferences.edit();
                editor.putBoolean("airmirror_setting_support_rotation", val);
                editor.apply();
                airReceiverProcess.applyRotationSupport();
                airReceiverProcess.applyDisplaySize();
            } else if (key.equalsIgnoreCase("airmirror_force_30fps")) {
                boolean val = ((Boolean) value).booleanValue();
                editor = config.preferences.edit();
                editor.putBoolean("airmirror_setting_force_30fps", val);
                editor.apply();
                airReceiverProcess.applyFrameRate();
            } else if (key.equalsIgnoreCase("dlna_broadcast_tweaks")) {
                boolean val = ((Boolean) value).booleanValue();
                editor = config.preferences.edit();
                editor.putBoolean("dlna_broadcast_tweaks", val);
                editor.apply();
                // After the preference is saved, the protocol layer refreshes its advertised
                // features.
                protocolMain.updateFeatures();
            } else if (key.equalsIgnoreCase("dlna_playback_youtube_hd")) {
                boolean val = ((Boolean) value).booleanValue();
                editor = config.preferences.edit();
                editor.putBoolean("dlna_setting_playback_youtube_hd", val);
                editor.apply();
            } else if (key.equalsIgnoreCase("airplay_setting_sec_mode")) {
                int val = ((Integer) value).intValue();
                editor = config.preferences.edit();
                editor.putString("airplay_setting_sec_mode", String.valueOf(val));
                editor.apply();
                // Any mode other than 2 also clears the stored password: mode 0 leaves "" behind,
                // while mode 2 keeps it.
                if (val != 2) {
                    editor = config.preferences.edit();
                    editor.putString("airplay_setting_password", "");
                    editor.apply();
                }
                protocolMain.updateFeatures();
            } else if (key.equalsIgnoreCase("airplay_setting_password")) {
                String val = (String) value;
                editor = config.preferences.edit();
                editor.putString("airplay_setting_password", val);
                editor.apply();
            } else if (key.equalsIgnoreCase("set_device_name")) {
                // The stored name falls back to the config's default name when none is saved yet.
                String deviceName = (String) value;
                SharedPreferences prefs = config.preferences;
                String oldDeviceName = prefs.getString("airplay_setting_device_name", config.getDefaultDeviceName());
                // The name must be non-empty, contain a printable character and differ from the
                // stored one; otherwise nothing is written and no service restarts.
                if (!TextUtils.isEmpty(deviceName) && TextUtils.isGraphic(deviceName) && !oldDeviceName.equals(deviceName)) {
                    Log.d("PM", "Setting device " + oldDeviceName);
                    // The same name goes to the AirPlay, Chromecast, DIAL and renderer preferences
                    // so every protocol advertises it.
                    editor = prefs.edit();
                    editor.putString("airplay_setting_device_name", deviceName);
                    editor.apply();
                    editor = prefs.edit();
                    editor.putString("dlna_chromecast_friendlyname", deviceName);
                    editor.apply();
                    editor = prefs.edit();
                    editor.putString("dlna_open_dial_friendlyname", deviceName);
                    editor.apply();
                    editor = prefs.edit();
                    editor.putString("dlna_renderer_friendlyname", deviceName);
                    editor.apply();
                    // The renderer, AirPlay, AirTunes and Cast restart to advertise the new name;
                    // DIAL gets the new preference but is not restarted here.
                    if (isLocalNetworkAvailable && config.isMediaRendererEnabled()) {
                        airReceiverProcess.stopMediaRenderer();
                        airReceiverProcess.startMediaRenderer();
                    }
                    if (isLocalNetworkAvailable && config.isAirplayEnabled()) {
                        airReceiverProcess.stopAirplay();
                        airReceiverProcess.startAirplay();
                    }
                    if (isLocalNetworkAvailable && config.isAirTunesEnabled()) {
                        airReceiverProcess.stopAirTunes();
                        airReceiverProcess.startAirTunes();
                    }
                    if (isLocalNetworkAvailable && config.isCastEnabled()) {
                        airReceiverProcess.stopCast();
                        airReceiverProcess.startCast();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
