/*
 * Launches the two receiver screens, the mirror activity and the media shell activity, from the
 * shared media app context when a cast session starts. Both methods do nothing unless the static
 * handler is set. Each closes the current session first, then, holding that activity class's lock,
 * starts the activity and waits on the lock until the activity's static instance is non-null.
 * startMirror also counts streams on the handler and, for the first stream, requests audio focus
 * and sets the bridge volume.
 */
package com.renrilin.receiver.protocol.core;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.renrilin.receiver.protocol.activity.CastMediaShellActivity;
import com.renrilin.receiver.protocol.activity.CastMirrorActivity;
import com.renrilin.receiver.protocol.handler.CastReceiverInvokeHandler;
import com.renrilin.receiver.protocol.util.FileUtils;
import com.velderex.receiver.app.VeldeRexAppImpl;

import app.dial.bridge.CastBridge;

public class NativeCast {

    /**
     * Shared by both start methods; while it is null, each of them returns without doing anything.
     */
    public static CastReceiverInvokeHandler handler = null;

    public static void startMirror(long selectedCastType) {
        // Read once into a local so the rest of the method keeps using the same handler even if
        // the static field changes meanwhile.
        CastReceiverInvokeHandler invokeHandler = handler;
        if (invokeHandler != null) {
            Log.d("CastInvokeHandler", "r");
            // Counted before the old mirror is finished; the audio focus and share status steps
            // below act only when this makes the count 1, that is, on the first stream.
            invokeHandler.streamCount++;
            CastMirrorActivity.finishMirror();
            try {
                synchronized (CastMirrorActivity.lock) {
                    // A finishing instance counts as absent, so it is cleared and a new activity
                    // is launched; a live one is kept and no intent is sent.
                    if (CastMirrorActivity.instance == null || CastMirrorActivity.instance.isFinishing()) {
                        CastMirrorActivity.instance = null;
                        Context ctx = VeldeRexAppImpl.getMediaApp();
                        Intent intent = new Intent(ctx, CastMirrorActivity.class);
                        intent.putExtra("session_id", selectedCastType);
                        // Needed because startActivity is called from a context that may not be an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                        // wait for the started activity to register itself
                        int nTry = 3;
                        // One intent, then up to 3 waits of 7 s each, at most 21 s; wait releases
                        // the lock while waiting, and an interrupt or early wake-up still uses up
                        // a try.
                        while (CastMirrorActivity.instance == null && nTry-- > 0) {
                            try {
                                CastMirrorActivity.lock.wait(7000L);
                            } catch (InterruptedException ex) {
                                Log.d("CastMirrorActivity", "", ex);
                            }
                        }
                        if (CastMirrorActivity.instance == null) {
                            Log.e("CastMirrorActivity", "Failed to initialize CastMirrorActivity");
                            // Only this failure path calls the bridge here, passing the session id
                            // and an empty string.
                            CastBridge.j(selectedCastType, "");
                        }
                    }
                }
            } catch (Throwable t) {
                Log.e("CastMirrorActivity", "", t);
            }
            // Runs even if launching failed, since the block above catches every Throwable.
            try {
                if (invokeHandler.streamCount == 1) {
                    // The handler itself is the focus listener; a granted request sets the bridge
                    // volume to 1.0 and any other result sets it to 0.0.
                    int result = invokeHandler.audioManager.requestAudioFocus(invokeHandler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        CastBridge.setVolume(0L, 1.0f);
                    } else {
                        Log.e("CastReceiverInvokeHandler", "failed to request audio focus");
                        CastBridge.setVolume(0L, 0.0f);
                    }
                }
            } catch (Throwable t) {
                Log.e("CastReceiverInvokeHandler", "", t);
            }
            // Share status is written only on Sunil builds and only for the first stream.
            if (OemDetector.isSunil() && invokeHandler.streamCount == 1) {
                FileUtils.writeShareStatus(true);
            }
        }
    }


    public interface ActionInterface {
    }

    /**
     * Unlike startMirror, this sends the launch intent again on every try, so up to 3 intents go
     * out with a 7 s wait after each. It never touches streamCount and reports no failure.
     */
    public static void startMediaShell(long selectedCastType, String appID, String url, String callbackURL) {
        if (handler != null) {
            Log.d("CastInvokeHandler", "startCastMediaShell " + selectedCastType + ", " + appID + ", " + url + ", " + callbackURL);
            Log.d("CastMediaShellActivity", "handleStartActivity " + appID + "," + url);
            // Any current media shell session is ended before a new one is considered.
            CastMediaShellActivity.finishSession(0L);
            try {
                synchronized (CastMediaShellActivity.lock) {
                    if (CastMediaShellActivity.instance == null || CastMediaShellActivity.instance.isFinishing()) {
                        CastMediaShellActivity.instance = null;
                        int nTry = 3;
                        while (CastMediaShellActivity.instance == null && nTry-- > 0) {
                            Context ctx = VeldeRexAppImpl.getMediaApp();
                            Intent intent = new Intent(ctx, CastMediaShellActivity.class);
                            // Only the session id, app id and URL go into the intent; callbackURL
                            // appears only in the log line above.
                            intent.putExtra("session_id", selectedCastType);
                            intent.putExtra("CAST_APP_ID", appID);
                            intent.putExtra("CAST_WEB_APP_URL", url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                            Log.d("CastMediaShellActivity", "start CAST_APP_ID:" + appID + ", CAST_WEB_APP_URL:" + url);
                            try {
                                CastMediaShellActivity.lock.wait(7000L);
                            } catch (InterruptedException ex) {
                                Log.d("CastMediaShellActivity", "", ex);
                            }
                        }
                        if (CastMediaShellActivity.instance == null) {
                            Log.e("CastMediaShellActivity", "Failed to initialize CastMediaShellActivity");
                        }
                    }
                }
            } catch (Throwable t) {
                Log.e("CastMediaShellActivity", "", t);
            }
        }
    }

}
