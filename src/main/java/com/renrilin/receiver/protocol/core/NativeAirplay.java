/*
 * Keeps per-session audio and picture values for AirPlay and restarts the mirroring screen on
 * request. addSession appends a SessionState with default values, and setVolume, setBrightness and
 * setPan update entries by session id, all under the sessions list's own monitor. restartReceiver
 * closes the active AirMirrorActivity and, when no live instance remains, launches one and waits
 * on its instanceLock for it to appear. Both addSession and restartReceiver bump counters on the
 * shared invokeHandler, and they do that work only when a handler is set.
 */
package com.renrilin.receiver.protocol.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrilin.receiver.protocol.activity.AirMirrorActivity;
import com.renrilin.receiver.protocol.activity.AirPlayVideoActivity;
import com.renrilin.receiver.protocol.activity.ExoPlayerActivity;
import com.renrilin.receiver.protocol.handler.AirPlayReceiverInvokeHandler;
import com.renrilin.receiver.protocol.util.FileUtils;
import com.velderex.receiver.app.VeldeRexAppImpl;

import app.dial.bridge.AirPlayEventBridge;

import java.util.ArrayList;

public class NativeAirplay {
    public static AirPlayReceiverInvokeHandler invokeHandler;
    /**
     * Guarded by synchronizing on the list itself. The same session id may appear more than once.
     */
    public static final ArrayList<SessionState> sessions = new ArrayList<>();

    public static class SessionState {
        public long sessionId;
        public float volume, brightness, pan, gain;
    }

    public interface AirplayInter {
    }

    /**
     * Does nothing at all when invokeHandler is null.
     */
    public static void restartReceiver(long sessionId) {
        final AirPlayReceiverInvokeHandler inter = invokeHandler;
        if (inter != null) {
            Log.d("AirPlayInvoke", "restartSelf");

            inter.lastResult++;

            AirMirrorActivity.closeActive();
            try {
                synchronized (AirMirrorActivity.instanceLock) {
                    // A live, non-finishing instance is kept and nothing is launched; a finishing
                    // one is dropped first.
                    if (AirMirrorActivity.instance == null || AirMirrorActivity.instance.isFinishing()) {
                        AirMirrorActivity.instance = null;

                        int retryTimes = 3;
                        // Up to 3 launches, each waiting up to 7 s on instanceLock; wait releases
                        // the lock, and a notify on it ends a wait early.
                        while (AirMirrorActivity.instance == null && retryTimes-- > 0) {
                            final Context context = VeldeRexAppImpl.getMediaApp();
                            final Intent intent = new Intent();
                            intent.setClassName(context.getApplicationInfo().packageName, AirMirrorActivity.class.getName());
                            // The session id reaches the new activity only through this extra.
                            intent.putExtra("session_id", sessionId);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                            try {
                                AirMirrorActivity.instanceLock.wait(7000);
                            } catch (InterruptedException e) {
                                Log.d("AirMirrorActivity", "", e);
                            }
                        }

                        if (AirMirrorActivity.instance == null) {
                            Log.e("AirMirrorActivity", "Failed to initialize AirMirrorActivity");
                            AirPlayEventBridge.i(false, false, true);
                        }

                    }
                }
            } catch (Throwable e) {
                Log.e("AirMirrorActivity", "", e);
            }

            // lastResult equals 1 here only when it was 0 before this call's increment.
            if (OemDetector.isSunil() && inter.lastResult == 1) {
                FileUtils.writeShareStatus(true);
            }
        }
    }

    public static void addSession(long sessionId, String name) {
        synchronized (sessions) {
            // New entries start with volume, brightness and pan at 0 and gain at 1; an existing
            // entry with the same id is not replaced.
            final SessionState session = new SessionState();
            session.volume = 0;
            session.brightness = 0;
            session.pan = 0;
            session.gain = 1;
            session.sessionId = sessionId;
            sessions.add(session);
        }

        final AirPlayReceiverInvokeHandler inter = invokeHandler;
        if (inter != null) {
            Log.d("AirPlayInvoke", "i " + name);

            // Incremented once per added session.
            inter.focusState++;

            float volume = AirPlayVideoActivity.savedVolume;
            boolean fullVolume = ExoPlayerActivity.fullVolume;
        }
    }

    public static void setVolume(long sessionId, float volume) {
        synchronized (sessions) {
            for (SessionState state : sessions) {
                // A sessionId of 0 matches every session, so setVolume(0, 0.5f) sets all of them;
                // any other id updates every entry with that id.
                if (sessionId == 0 || state.sessionId == sessionId) {
                    state.volume = volume;
                }
            }
        }
    }

    public static void setBrightness(long sessionId, float brightness) {
        synchronized (sessions) {
            for (SessionState state : sessions) {
                // Same matching as setVolume: 0 updates all sessions.
                if (sessionId == 0 || state.sessionId == sessionId) {
                    state.brightness = brightness;
                }
            }
        }
    }

    public static void setPan(long sessionId, float pan) {
        synchronized (sessions) {
            for (SessionState state : sessions) {
                // Same matching as setVolume: 0 updates all sessions.
                if (sessionId == 0 || state.sessionId == sessionId) {
                    state.pan = pan;
                }
            }
        }
    }
}
