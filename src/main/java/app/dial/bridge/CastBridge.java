/*
 * Static entry points that turn cast-session events into actions on the app's activities,
 * alongside a set of native declarations. The methods that act on state first read the shared
 * NativeCast.handler and do nothing when it is null. Playback calls build an android.os.Message
 * with a per-action code and pass it to CastDMRActivity.sendMessageAndWait on the messageHandler
 * of CastDMRActivity.current, while getDuration and getCurrentPosition read that activity's fields
 * directly. Only loadMedia calls CastDMRActivity.startCastActivity; the other playback methods act
 * only if current is already non-null. Mirroring calls update CastMirrorActivity.instance under
 * CastMirrorActivity.lock, and stopSession counts streams down on the handler.
 */
package app.dial.bridge;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import com.renrilin.receiver.protocol.activity.BaseActivity;
import com.renrilin.receiver.protocol.activity.CastDMRActivity;
import com.renrilin.receiver.protocol.activity.CastMediaShellActivity;
import com.renrilin.receiver.protocol.activity.CastMirrorActivity;
import com.renrilin.receiver.protocol.core.NativeCast;
import com.renrilin.receiver.protocol.core.OemDetector;
import com.renrilin.receiver.protocol.handler.CastReceiverInvokeHandler;
import com.renrilin.receiver.protocol.util.FileUtils;
import com.velderex.receiver.R;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.tv.common.ad.AdManager;

import org.json.JSONObject;

import unnamed.AdCallbackAdapter;
import unnamed.StringConcat;

/**
 * Every member is static and the class declares no fields of its own, so all shared state lives in
 * NativeCast.handler and in static fields of the activity classes.
 */
public class CastBridge {
    public static native int i(Context context, String first, String second, String
            third, int value1, int value2);

    public static native String i();

    public static native String ic(boolean flag1, boolean flag2);

    public static native String ii();

    public static native String[] iii();

    public static native void i(long handle, Surface surface);

    public static native void i(long handle, float value);

    public static native void i(long handle, int value, String text);

    public static native void i(boolean flag);

    public static native void i(int[] values);

    public static native void j(long handle);

    public static native void j(long handle, String text);

    public static native void j(boolean flag);

    public static native void k();

    /**
     * Returns true for every handle, URL and data value; none of the arguments is read.
     */
    public static boolean isAllowed(long handle, String url, String data) {
        return true;
    }

    /**
     * Sets hasFocus on the shared invoke handler; the handle and both strings are ignored, so the
     * effect is identical to setReady.
     */
    public static void setConnected(long handle, String sourceId, String senderKey) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "m");
            invokeHandler.hasFocus = true;
        }
    }

    public static void setReady(long handle) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "m");
            invokeHandler.hasFocus = true;
        }
    }

    /**
     * Clears the hasFocus flag that setConnected and setReady set; with no handler the call
     * changes nothing.
     */
    public static void setIdle(long handle) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "s");
            invokeHandler.hasFocus = false;
        }
    }

    public static String getDeviceInfo() {
        return null;
    }

    public static byte[] processBytes(byte[] data) {
        return null;
    }

    /**
     * Returns a fixed JSON document of four application entries only when a handler exists and
     * OemDetector.isSupportedDisplay() is true; in every other case the result is null.
     */
    public static String getApplicationsJson() {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "e");
            VeldeRexAppImpl.getMediaApp().getAirReceiverProcess();
            if (OemDetector.isSupportedDisplay()) {
                // The string uses no runtime data, so every supported display receives the same
                // four entries regardless of handle or handler state.
                return "{\"applications\":[{\"resolution_height\":0,\"whitelisting\":{\"headers\":1536,\"private_data\":\"unknown/unknown (unknown, unknown/unknown, )\",\"whitelisted_servers\":[\"*.youtube.com\"],\"device_identification_flags\":6,\"claim_set_template\":{\"youtube:privatedata\":\"${CAST-PRIVATE-DATA}\"}},\"uses_ipc\":true,\"display_name\":\"YouTube\",\"app_id\":\"233637DE\",\"url\":\"https://www.youtube.com/tv?castv=2.0\"},{\"resolution_height\":0,\"whitelisting\":{\"headers\":1536,\"private_data\":\"unknown/unknown (unknown, unknown/unknown, )\",\"whitelisted_servers\":[\"*.youtube.com\"],\"device_identification_flags\":6,\"claim_set_template\":{\"youtube:privatedata\":\"${CAST-PRIVATE-DATA}\"}},\"uses_ipc\":true,\"display_name\":\"YouTube Music\",\"app_id\":\"2DB7CC49\",\"url\":\"https://www.youtube.com/tv?castv=2.0&theme=m\"},{\"resolution_height\":0,\"whitelisting\":{\"headers\":1536,\"private_data\":\"unknown/unknown (unknown, unknown/unknown, )\",\"whitelisted_servers\":[\"*.youtube.com\"],\"device_identification_flags\":6,\"claim_set_template\":{\"youtube:privatedata\":\"${CAST-PRIVATE-DATA}\"}},\"uses_ipc\":true,\"display_name\":\"YouTube Gaming\",\"app_id\":\"D6EE3348\",\"url\":\"https://www.youtube.com/tv?castv=2.0&theme=g\"},{\"resolution_height\":0,\"whitelisting\":{\"headers\":1536,\"private_data\":\"unknown/unknown (unknown, unknown/unknown, )\",\"whitelisted_servers\":[\"*.youtube.com\"],\"device_identification_flags\":6,\"claim_set_template\":{\"youtube:privatedata\":\"${CAST-PRIVATE-DATA}\"}},\"uses_ipc\":true,\"display_name\":\"YouTube K\",\"app_id\":\"0354A290\",\"url\":\"https://www.youtube.com/tv?castv=2.0&theme=k\"}]}";
            }
        }
        return null;
    }

    /**
     * Both this and hasPermission below return true without reading their arguments.
     */
    public static boolean isAvailable() {
        return true;
    }

    public static boolean hasPermission(long handle, String url) {
        return true;
    }

    public static void onLevel(long handle, float volume) {}

    /**
     * Stores the level in static CastDMRActivity.volume before the null check on current, so the
     * value is kept even when no activity is open.
     */
    public static void setVolume(long handle, float volume) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "k");
            try {
                CastDMRActivity.volume = volume;
                CastDMRActivity activity = CastDMRActivity.current;
                if (activity != null) {
                    // The message carries only a placeholder obj and no level; the new value
                    // exists only in the static field written above, which is why that write must
                    // come first.
                    Message msg = android.os.Message.obtain(activity.messageHandler, 6);
                    msg.obj = new Object();
                    CastDMRActivity.sendMessageAndWait(activity.messageHandler, msg);
                }
            } catch (Throwable th) {
                Log.e("CastDMRActivity", "", th);
            }
        }
    }

    /**
     * Same pattern as setVolume with message code 7: the flag goes into static
     * CastDMRActivity.muted first, then an empty message goes to the current activity, if any.
     */
    public static void setMuted(long handle, boolean muted) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "l");
            try {
                CastDMRActivity.muted = muted;
                CastDMRActivity activity = CastDMRActivity.current;
                if (activity != null) {
                    Message msg = android.os.Message.obtain(activity.messageHandler, 7);
                    msg.obj = new Object();
                    CastDMRActivity.sendMessageAndWait(activity.messageHandler, msg);
                }
            } catch (Throwable th) {
                Log.e("CastDMRActivity", "", th);
            }
        }
    }

    public static int getStatus(long handle) {
        return 0;
    }

    /**
     * Parses mediaJson, closes an existing CastDMRActivity when the content type is video, starts
     * the cast activity and sends it code 1 carrying the parsed JSON, the autoplay flag and the
     * start time.
     */
    public static void loadMedia(long handle, String mediaJson, boolean autoplay, double time) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "c");
            boolean muted = CastDMRActivity.muted;
            try {
                // A malformed mediaJson or a missing contentType key throws a JSONException here;
                // it is caught by the outer handler, so startCastActivity is never reached and
                // nothing is loaded.
                JSONObject json = new JSONObject(mediaJson);
                String contentType = json.getString("contentType");
                // Only types beginning with "video" tear down the current activity; for example
                // "audio/mpeg" keeps it and goes straight to startCastActivity.
                if (contentType.startsWith("video")) {
                    try {
                        // The old instance gets postUiAction and is then nulled inside
                        // CastDMRActivity.lock, so no later call in this class reaches it through
                        // current.
                        BaseActivity.backPressed = true;
                        synchronized (CastDMRActivity.lock) {
                            if (CastDMRActivity.current != null) {
                                CastDMRActivity.current.postUiAction();
                                CastDMRActivity.current = null;
                            }
                        }
                    } catch (Throwable th) {
                        Log.e("CastDMRActivity", "", th);
                    }
                }
                // current is read again after startCastActivity; if it is still null, no message
                // is sent and the load is dropped without an error.
                CastDMRActivity.startCastActivity(handle);
                CastDMRActivity activity = CastDMRActivity.current;
                if (activity != null) {
                    Message msg = android.os.Message.obtain(activity.messageHandler, 1);
                    // autoplay travels as arg1, 1 for true and 0 for false.
                    msg.arg1 = autoplay ? 1 : 0;
                    // The start time is truncated toward zero to fit arg2: 12.9 becomes 12, NaN
                    // becomes 0, and values beyond int range clamp to Integer.MAX_VALUE or
                    // MIN_VALUE.
                    msg.arg2 = (int) time;
                    msg.obj = json;
                    CastDMRActivity.sendMessageAndWait(activity.messageHandler, msg);
                }
            } catch (Throwable th) {
                Log.e("CastDMRActivity", "", th);
            }
        }
    }

    /**
     * Sends code 2 to the current activity's messageHandler; with no handler or no current
     * activity the call does nothing.
     */
    public static void start(long handle) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "start");
            boolean muted = CastDMRActivity.muted;
            try {
                CastDMRActivity activity = CastDMRActivity.current;
                if (activity != null) {
                    Message msg = android.os.Message.obtain(activity.messageHandler, 2);
                    msg.obj = new Object();
                    CastDMRActivity.sendMessageAndWait(activity.messageHandler, msg);
                }
            } catch (Throwable th) {
                Log.e("CastDMRActivity", "", th);
            }
        }
    }

    /**
     * Same as start with code 3.
     */
    public static void pause(long handle) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "pause");
            boolean muted = CastDMRActivity.muted;
            try {
                CastDMRActivity activity = CastDMRActivity.current;
                if (activity != null) {
                    Message msg = android.os.Message.obtain(activity.messageHandler, 3);
                    msg.obj = new Object();
                    CastDMRActivity.sendMessageAndWait(activity.messageHandler, msg);
                }
            } catch (Throwable th) {
                Log.e("CastDMRActivity", "", th);
            }
        }
    }

    /**
     * Same as start with code 4; current is not cleared here.
     */
    public static void stop(long handle) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "stop");
            boolean muted = CastDMRActivity.muted;
            try {
                CastDMRActivity activity = CastDMRActivity.current;
                if (activity != null) {
                    Message msg = android.os.Message.obtain(activity.messageHandler, 4);
                    msg.obj = new Object();
                    CastDMRActivity.sendMessageAndWait(activity.messageHandler, msg);
                }
            } catch (Throwable th) {
                Log.e("CastDMRActivity", "", th);
            }
        }
    }

    public static void reset() {}

    /**
     * Truncates the target time to an int before sending code 5 with it in arg1, so 65.7 seeks to
     * 65 and fractional positions are lost.
     */
    public static void seekTo(long handle, double time) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "CastDMRActivity seekTo");
            int timeInt = (int) time;
            boolean muted = CastDMRActivity.muted;
            try {
                CastDMRActivity activity = CastDMRActivity.current;
                if (activity != null) {
                    Message msg = android.os.Message.obtain(activity.messageHandler, 5);
                    msg.obj = new Object();
                    msg.arg1 = timeInt;
                    CastDMRActivity.sendMessageAndWait(activity.messageHandler, msg);
                }
            } catch (Throwable th) {
                Log.e("CastDMRActivity", "", th);
            }
        }
    }

    /**
     * Returns the current activity's durationSeconds, or 0.0 when there is no handler, no current
     * activity, or the read throws, so 0.0 does not distinguish an empty session from zero length.
     */
    public static double getDuration(long handle) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "j");
            boolean muted = CastDMRActivity.muted;
            try {
                CastDMRActivity activity = CastDMRActivity.current;
                if (activity != null) {
                    return activity.durationSeconds;
                }
            } catch (Throwable th) {
                Log.e("CastDMRActivity", "", th);
            }
        }
        return 0.0;
    }

    /**
     * Reads positionSeconds the same way getDuration reads durationSeconds, with the same 0.0
     * fallback.
     */
    public static double getCurrentPosition(long handle) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "CastDMRActivity u");
            boolean muted = CastDMRActivity.muted;
            try {
                CastDMRActivity activity = CastDMRActivity.current;
                if (activity != null) {
                    return activity.positionSeconds;
                }
            } catch (Throwable th) {
                Log.e("CastDMRActivity", "", th);
            }
        }
        return 0.0;
    }

    public static void onStatusFlag(long handle, boolean flag) {}

    /**
     * Ignores the string and hands the handle to NativeCast.startMirror; the three-argument
     * overload below does the same.
     */
    public static void endSession(long handle, String value) {
        NativeCast.startMirror(handle);
    }

    /**
     * Records frame size and rotation on the mirror activity, and the first time a given activity
     * instance is seen, marks its surface ready and starts ad playback inside cast_mirror_root.
     */
    public static void setMirrorFrame(long sessionId, int width, int height, int rotation) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", StringConcat.appendMixedFour(new StringBuilder("i j=").append(sessionId).append(" i=").append(width), height, " i2=", rotation, " i3="));
            Object obj = CastMirrorActivity.lock;
            // All reads and writes of the mirror activity here happen under
            // CastMirrorActivity.lock, so the size fields and the surfaceReady check cannot
            // interleave with another holder of that lock.
            synchronized (obj) {
                try {
                    CastMirrorActivity activity = CastMirrorActivity.instance;
                    if (activity != null) {
                        activity.videoWidth = width;
                        activity.videoHeight = height;
                        activity.videoRotation = rotation;
                        // surfaceReady acts as a once-only latch per instance: it is set before
                        // the ad starts, so later frame updates only change the size fields and
                        // never start a second ad.
                        if (!activity.surfaceReady) {
                            activity.surfaceReady = true;
                            AdCallbackAdapter callback = new AdCallbackAdapter(activity, (byte) 2);
                            AdManager.Companion companion = AdManager.Companion;
                            // The parent view is looked up on the mirror activity itself; the ad
                            // is attached inside this root.
                            ViewGroup parentView = (ViewGroup) activity.findViewById(R.id.cast_mirror_root);
                            AdManager.Companion.startAdPlay(activity, false, false, parentView, callback, true, "video_cast");
                        }
                    }
                } catch (Throwable th) {
                    Log.e("CastMirrorActivity", "", th);
                }
            }
        }
    }

    /**
     * Passes the handle and three strings to NativeCast.startMediaShell; the five-argument
     * overload below drops its extra data string and does the same.
     */
    public static void sendCommand(long handle, String id, String number, String text) {
        NativeCast.startMediaShell(handle, id, number, text);
    }

    public static void endSession(long handle, String a1, String a2) {
        NativeCast.startMirror(handle);
    }

    /**
     * Decrements streamCount on the shared handler, finishes the mirror activity only if it
     * belongs to this handle, and when the count reaches zero releases audio focus and, if
     * OemDetector.isSunil() is true, writes a false share status.
     */
    public static void stopSession(long handle) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "o");
            // The decrement has no lower bound: a stopSession with no matching start makes the
            // count negative, and the == 0 tests below then stay false until the count climbs
            // back.
            invokeHandler.streamCount--;
            CastMirrorActivity activity = CastMirrorActivity.instance;
            // The sessionId check keeps a stop for one handle from closing a mirror shown for
            // another.
            if (activity != null && activity.sessionId == handle) {
                CastMirrorActivity.finishMirror();
            }
            try {
                // Focus is abandoned only when the last stream ends; with two streams, the first
                // stop leaves 1 and keeps focus, and the second reaches 0 and releases it.
                if (invokeHandler.streamCount == 0) {
                    invokeHandler.audioManager.abandonAudioFocus(invokeHandler);
                }
            } catch (Throwable th) {
                Log.e("CastInvokeHandler", "", th);
            }
            // The share status is written only when both the OEM check passes and no streams
            // remain.
            if (OemDetector.isSunil() && invokeHandler.streamCount == 0) {
                FileUtils.writeShareStatus(false);
            }
        }
    }

    public static void sendCommand(long handle, String id, String number, String text, String data) {
        NativeCast.startMediaShell(handle, id, number, text);
    }

    /**
     * Ends the media shell session for this handle through CastMediaShellActivity.finishSession;
     * the string argument is not used.
     */
    public static void finishCastMediaShell(long handle, String a1) {
        CastReceiverInvokeHandler invokeHandler = NativeCast.handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "finishCastMediaShell");
            CastMediaShellActivity.finishSession(handle);
        }
    }
}
