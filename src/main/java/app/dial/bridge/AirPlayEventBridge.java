/*
 * Receives callbacks from the native AirPlay receiver and turns them into changes of shared static
 * state and messages to the video, music and mirror activities. Per-session values such as gain,
 * pan and brightness live in the NativeAirplay.sessions list and are read and written under that
 * list's lock. For reads, id 0 matches the first entry; for setVolume it matches every entry. Many
 * callbacks first read NativeAirplay.invokeHandler and do nothing when it is null; otherwise they
 * move one of the handler's counters or forward the request to whichever player activity is bound
 * to the session. Start and end callbacks are meant to come in pairs, and audio focus and share
 * status change only when their counter reaches one or zero.
 */
package app.dial.bridge;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.renrilin.receiver.protocol.activity.AirMirrorActivity;
import com.renrilin.receiver.protocol.activity.AirPlayVideoActivity;
import com.renrilin.receiver.protocol.activity.AirTunesActivity;
import com.renrilin.receiver.protocol.activity.BaseActivity;
import com.renrilin.receiver.protocol.activity.ExoPlayerActivity;
import com.renrilin.receiver.protocol.core.Library;
import com.renrilin.receiver.protocol.core.NativeAirplay;
import com.renrilin.receiver.protocol.core.OemDetector;
import com.renrilin.receiver.protocol.handler.AirPlayReceiverInvokeHandler;
import com.renrilin.receiver.protocol.util.FileUtils;
import com.base.dot.DotManager;
import com.base.event.EventBusUtil;
import com.velderex.receiver.app.VeldeRexAppImpl;

import java.util.Iterator;
import java.util.Locale;

public class AirPlayEventBridge {
    static {
        Library.loadNativeLibraries();
    }

    /**
     * Hands the session id and state string to NativeAirplay.addSession without reading the invoke
     * handler, so it also works while no handler is set.
     */
    public static void sendPlaybackState(long nativeSessionId, String state) {
        NativeAirplay.addSession(nativeSessionId, state);
    }

    /**
     * Tears down one session: drops its list entry, then, if a handler exists, lowers focusState
     * and stops whichever video activity is bound to this session. The counter drops even when no
     * list entry matched, and activities bound to other sessions keep playing.
     */
    public static void removeSession(long nativeSessionId) {
        synchronized (NativeAirplay.sessions) {
            for (int i = 0; i < NativeAirplay.sessions.size(); i++) {
                NativeAirplay.SessionState session = (NativeAirplay.SessionState) NativeAirplay.sessions.get(i);
                if (session.sessionId == nativeSessionId) {
                    // Only the first match is removed; the break also ends the index loop right
                    // after remove has shifted the later entries down.
                    NativeAirplay.sessions.remove(i);
                    break;
                }
            }
        }
        // The list entry is already gone at this point, so a missing handler still leaves the
        // session removed.
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "finish push");
        // 焦点state减1
        handler.focusState--;
        // Both player activities are checked, because playVideo may have put this session on
        // either one.
        AirPlayVideoActivity activeInstance = AirPlayVideoActivity.activeInstance;
        if (activeInstance != null && activeInstance.sessionId == nativeSessionId) {
            AirPlayVideoActivity.stopInstance();
        }
        ExoPlayerActivity instance = ExoPlayerActivity.instance;
        if (instance != null && instance.sessionId == nativeSessionId) {
            ExoPlayerActivity.stopInstance();
        }
    }

    /**
     * Only pendingCount changes here; no screen is started. onVideoStart raises the same counter
     * and onImageEnd lowers it.
     */
    public static void onVideoPrepared(long sessionId, String videoType) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "y");
        // 待处理状态+1
        handler.pendingCount++;
    }

    /**
     * Lowers the counter raised by onVideoPrepared and onVideoStart, so each of those calls needs
     * one call here to bring the count back to where it started.
     */
    public static void onImageEnd(long sessionId) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "AirPlayImageActivity e");
        // 待处理状态-1
        handler.pendingCount--;
    }

    /**
     * Raises retryCount, the same counter onPhotoStartWithTag raises; onPhotoEnd lowers it, so a
     * matched pair leaves it unchanged.
     */
    public static void onPhotoStart(long sessionId, String mediaType) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "AirPlayImageActivity a");
        // 重试状态+1
        handler.retryCount++;
    }

    public static void onPhotoEnd(long sessionId) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "q");
        // 重试状态-1
        handler.retryCount--;
    }

    /**
     * Uses scanCount as a reference count of audio streams, so focus is requested only on the step
     * from 0 to 1. Example: two calls take it to 1 (request sent) and then 2 (no request), and
     * releaseAudioFocus must then run twice before focus is abandoned.
     */
    public static void requestAudioFocus() {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "h");
        // 当前播放数+1
        handler.scanCount++;
        // 重置信息
        AirTunesActivity.title = null;
        AirTunesActivity.artist = null;
        AirTunesActivity.album = null;
        AirTunesActivity.artwork = null;

        // The metadata is cleared on every call, before this check, so a second stream starting
        // also blanks the title, artist, album and artwork of the first.
        if (handler.scanCount != 1) {
            return;
        }

        // 首次+1，需要抢焦点
        try {
            // The handler itself is passed as the focus listener. A refused request or a thrown
            // error is only logged, and the counter stays raised either way.
            int request = handler.audioManager.requestAudioFocus(handler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (request != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e("AirPlayReceiverInvokeHandler", "failed to request audio focus");
            }
        } catch (Throwable th) {
            Log.e("AirPlayReceiverInvokeHandler", "", th);
        }
    }

    /**
     * Ends one audio stream: lowers the count, closes the music screen, wipes its metadata, and
     * gives up focus once the count is back to 0.
     */
    public static void releaseAudioFocus() {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "n");
        // 播放数-1
        handler.scanCount--;
        final String title = AirTunesActivity.title;

        // 关闭界面
        try {
            // backPressed is set before the instance is told to act. instance is cleared under
            // LOCK, so later setArtist, setAlbum and setArtwork calls find null and skip their UI
            // refresh.
            BaseActivity.backPressed = true;
            synchronized (AirTunesActivity.LOCK) {
                if (AirTunesActivity.instance != null) {
                    AirTunesActivity.instance.postUiAction();
                    AirTunesActivity.instance = null;
                }
            }
        } catch (Throwable th) {
            Log.e("AirTunesActivity", "", th);
        }
        // 清理信息
        AirTunesActivity.title = null;
        AirTunesActivity.artist = null;
        AirTunesActivity.album = null;
        AirTunesActivity.artwork = null;

        try {
            // 播放数==0,需要解除焦点
            if (handler.scanCount == 0) {
                handler.audioManager.abandonAudioFocus(handler);
            }
        } catch (Throwable th) {
            Log.e("AirPlayInvoke", "", th);
        }
    }

    /**
     * Only the session id reaches NativeAirplay.restartReceiver; reason and extra do not, and
     * stopSessionWithTag behaves the same way.
     */
    public static void stopSession(long nativeSessionId, String reason, String extra) {
        NativeAirplay.restartReceiver(nativeSessionId);
    }

    /**
     * Stores the level as gain on the matching session, or on every session when the id is 0, then
     * pushes it to both player activities. Example: with sessions 7 and 9, setVolume(0, 0.4f)
     * gives both a gain of 0.4, while setVolume(9, 0.4f) changes only session 9. The list is
     * updated before the handler check, so getGain returns the new value even with no handler set.
     */
    public static void setVolume(long paramLong, float paramFloat) {
        synchronized (NativeAirplay.sessions) {
            Iterator iterator = NativeAirplay.sessions.iterator();
            while (iterator.hasNext()) {
                NativeAirplay.SessionState sessionState = (NativeAirplay.SessionState) iterator.next();
                if (paramLong == 0L || sessionState.sessionId == paramLong)
                    sessionState.gain = paramFloat;
            }
        }
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "setVolume " + paramLong + "," + paramFloat);
        try {
            // Message 5 carries only a fresh obj and no level, so the static field written first
            // is the only place that holds the new value.
            AirPlayVideoActivity.savedVolume = paramFloat;
            AirPlayVideoActivity airPlayVideoActivity = AirPlayVideoActivity.activeInstance;
            if (airPlayVideoActivity != null) {
                Object object = new Object();
                Message message = Message.obtain(airPlayVideoActivity.handler, 5);
                message.obj = object;
                AirPlayVideoActivity.sendMessageAndWait(airPlayVideoActivity.handler, message);
            }
        } catch (Throwable th) {
            Log.e("AirPlayVideoActivity", "", th);
        }
        try {
            ExoPlayerActivity.volume = paramFloat;
            ExoPlayerActivity exoPlayerActivity = ExoPlayerActivity.instance;
            // A missing ExoPlayer instance ends the method here; its static volume field has
            // already been set.
            if (exoPlayerActivity == null)
                return;
            Object object = new Object();
            Message message = Message.obtain(exoPlayerActivity.handler, 5);
            message.obj = object;
            ExoPlayerActivity.sendMessageAndWait(exoPlayerActivity.handler, message);
        } catch (Throwable th) {
            Log.e("ExoPlayerActivity", "", th);
        }
    }

    /**
     * One of two players is picked. ExoPlayerActivity is used when tlsPsk is empty or null and
     * config getDlnaPlaybackPlayer() returns 0. Otherwise AirPlayVideoActivity is used, and it is the only one handed
     * tlsPsk. focusGranted records which path was taken.
     */
    public static void playVideo(long paramLong, String uri, float paramFloat, String startPosition, String tlsPsk) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null)
            return;
        Object[] arrayOfObject = new Object[4];
        arrayOfObject[0] = uri;
        arrayOfObject[1] = Float.valueOf(paramFloat);
        arrayOfObject[2] = startPosition;
        arrayOfObject[3] = tlsPsk;

        Log.d("AirPlayInvoke", String.format(Locale.ENGLISH, "g %s,%f,%s,%s", arrayOfObject));
        boolean bool1 = false;

        if ((TextUtils.isEmpty(tlsPsk) && VeldeRexAppImpl.getMediaApp().getConfig().getDlnaPlaybackPlayer() == 0)) {
            bool1 = true;
        }
        // focusGranted is written before either launch is tried, so it records the chosen path
        // even if launching then throws.
        handler.focusGranted = bool1;
        if (bool1) {
            boolean fullVolume = ExoPlayerActivity.fullVolume;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("airplayPlayVideo: ");
                stringBuilder.append(uri);
                stringBuilder.append(" ");
                stringBuilder.append(paramFloat);
                stringBuilder.append(" ");
                stringBuilder.append(startPosition);
                stringBuilder.append(" ");
                stringBuilder.append(tlsPsk);
                Log.i("ExoPlayerActivity", stringBuilder.toString());
                // The old screen is stopped before the launch. If instance is still null
                // afterwards, the method returns without sending the play request, tracking the
                // push or posting cast event 22.
                ExoPlayerActivity.stopInstance();
                ExoPlayerActivity.launchActivity(paramLong, false);
                ExoPlayerActivity exoPlayerActivity = ExoPlayerActivity.instance;
                if (exoPlayerActivity == null) {
                    return;
                }
                // ExoPlayer gets only the url and paramFloat as its position; startPosition and
                // tlsPsk show up only in the log line.
                ExoPlayerActivity.PlayParams playParams = new ExoPlayerActivity.PlayParams();
                Message message = Message.obtain(exoPlayerActivity.handler, 1);
                playParams.url = uri;
                playParams.position = paramFloat;
                message.obj = playParams;
                ExoPlayerActivity.sendMessageAndWait(exoPlayerActivity.handler, message);
                // Tracking and cast event 22 run only after sendMessageAndWait returns without
                // throwing; a failure skips both and is logged under the player's tag.
                DotManager.instance.trackWithCategory("airplay_push", "url", uri);
                EventBusUtil.postCastEvent(22);
            } catch (Throwable th) {
                Log.e("ExoPlayerActivity", "", th);
            }
        } else {
            float savedVolume = AirPlayVideoActivity.savedVolume;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("airplayPlayVideo: ");
                stringBuilder.append(uri);
                stringBuilder.append(" ");
                stringBuilder.append(paramFloat);
                stringBuilder.append(" ");
                stringBuilder.append(startPosition);
                stringBuilder.append(" ");
                stringBuilder.append(tlsPsk);
                Log.i("AirPlayVideoActivity", stringBuilder.toString());
                // Same order as the ExoPlayer path: stop the old screen, launch, and return early
                // with nothing sent or tracked if no active instance appears.
                AirPlayVideoActivity.stopInstance();
                AirPlayVideoActivity.launchInstance(paramLong);
                AirPlayVideoActivity airPlayVideoActivity = AirPlayVideoActivity.activeInstance;
                if (airPlayVideoActivity == null) {
                    return;
                }
                // paramFloat is sent as the start position, while the startPosition string is only
                // logged; tlsPsk travels with the request only on this path.
                AirPlayVideoActivity.PlayRequest playRequest = new AirPlayVideoActivity.PlayRequest();
                Message message = Message.obtain(airPlayVideoActivity.handler, 1);
                playRequest.url = uri;
                playRequest.startPosition = paramFloat;
                playRequest.tlsPsk = tlsPsk;
                message.obj = playRequest;
                AirPlayVideoActivity.sendMessageAndWait(airPlayVideoActivity.handler, message);
                DotManager.instance.trackWithCategory("airplay_push", "url", uri);
                EventBusUtil.postCastEvent(22);
            } catch (Throwable th) {
                Log.e("AirPlayVideoActivity", "", th);
            }
        }
    }

    /**
     * Sends message 3 to each player activity whose sessionId equals paramLong and leaves
     * activities bound to other sessions alone. Each player has its own try block, so an error on
     * the first still lets the second be reached.
     */
    public static void releasePush(long paramLong) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null)
            return;
        Log.d("AirPlayInvoke", "release push");
        float savedVolume = AirPlayVideoActivity.savedVolume;
        try {
            AirPlayVideoActivity airPlayVideoActivity = AirPlayVideoActivity.activeInstance;
            if (airPlayVideoActivity != null) {
                if (airPlayVideoActivity.sessionId == paramLong) {
                    Object object = new Object();
                    Message message = Message.obtain(airPlayVideoActivity.handler, 3);
                    message.obj = object;
                    AirPlayVideoActivity.sendMessageAndWait(airPlayVideoActivity.handler, message);
                }
            }
        } catch (Throwable th) {
            Log.e("AirPlayVideoActivity", "", th);
        }
        boolean fullVolume = ExoPlayerActivity.fullVolume;
        try {
            ExoPlayerActivity exoPlayerActivity = ExoPlayerActivity.instance;
            if (exoPlayerActivity != null) {
                if (exoPlayerActivity.sessionId == paramLong) {
                    Object object = new Object();
                    Message message = Message.obtain(exoPlayerActivity.handler, 3);
                    message.obj = object;
                    ExoPlayerActivity.sendMessageAndWait(exoPlayerActivity.handler, message);
                }
            }
        } catch (Throwable th) {
            Log.e("ExoPlayerActivity", "", th);
        }
    }

    public static void stopSessionWithTag(long nativeSessionId, String reason, String info) {
        NativeAirplay.restartReceiver(nativeSessionId);
    }

    /**
     * Returns the brightness field of the matching session, or of the first session when the id is
     * 0. It returns 0 when nothing matches or the list is empty.
     */
    public static float getVolume(long paramLong) {
        synchronized (NativeAirplay.sessions) {
            Iterator iterator = NativeAirplay.sessions.iterator();
            while (iterator.hasNext()) {
                NativeAirplay.SessionState sessionState = (NativeAirplay.SessionState) iterator.next();
                if (paramLong == 0L || sessionState.sessionId == paramLong)
                    return sessionState.brightness;
            }
            return 0.0F;
        }
    }

    /**
     * Returns the volume field, found the same way as in getVolume, with 0 when nothing matches.
     */
    public static float getRate(long paramLong) {
        synchronized (NativeAirplay.sessions) {
            Iterator iterator = NativeAirplay.sessions.iterator();
            while (iterator.hasNext()) {
                NativeAirplay.SessionState sessionState = (NativeAirplay.SessionState) iterator.next();
                if (paramLong == 0L || sessionState.sessionId == paramLong)
                    return sessionState.volume;
            }
            return 0.0F;
        }
    }

    /**
     * Forwards the position as message 4 to the player bound to this session. arg1 holds (int)
     * paramFloat, which is truncated toward zero, so 12.9 becomes 12 and the fraction is lost.
     */
    public static void seekTo(long paramLong, float paramFloat) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "seek?");
        float savedVolume = AirPlayVideoActivity.savedVolume;
        try {
            AirPlayVideoActivity airPlayVideoActivity = AirPlayVideoActivity.activeInstance;
            if (airPlayVideoActivity != null) {
                if (airPlayVideoActivity.sessionId == paramLong) {
                    Object object = new Object();
                    Message message = Message.obtain(airPlayVideoActivity.handler, 4);
                    message.obj = object;
                    message.arg1 = (int) paramFloat;
                    AirPlayVideoActivity.sendMessageAndWait(airPlayVideoActivity.handler, message);
                }
            }
        } catch (Throwable th) {
            Log.e("AirPlayVideoActivity", "", th);
        }
        boolean fullVolume = ExoPlayerActivity.fullVolume;
        try {
            ExoPlayerActivity exoPlayerActivity = ExoPlayerActivity.instance;
            if (exoPlayerActivity != null) {
                if (exoPlayerActivity.sessionId == paramLong) {
                    Object object = new Object();
                    Message message = Message.obtain(exoPlayerActivity.handler, 4);
                    message.obj = object;
                    message.arg1 = (int) paramFloat;
                    ExoPlayerActivity.sendMessageAndWait(exoPlayerActivity.handler, message);
                }
            }
        } catch (Throwable th) {
            Log.e("ExoPlayerActivity", "", th);
        }
    }

    /**
     * Unlike artist, album and artwork, a non-empty title brings the music screen up through
     * ensureShown; a null or empty title is only stored. If an instance exists after that, message
     * 1 is dispatched to refresh it.
     */
    public static void setTitle(String title) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null)
            return;
        Log.d("AirPlayInvoke", "o");
        try {
            AirTunesActivity.title = title;
            if (!TextUtils.isEmpty(title))
                AirTunesActivity.ensureShown();
            AirTunesActivity tunesActivity = AirTunesActivity.instance;
            if (tunesActivity == null) {
                return;
            }
            Handler uiHandler = tunesActivity.uiHandler;
            AirTunesActivity.dispatchAndWait(uiHandler, Message.obtain(uiHandler, 1));
            return;
        } catch (Throwable th) {
            Log.e("AirTunesActivity", "", th);
        }
    }

    /**
     * Artwork is cleared first, so null or empty data removes the image. Otherwise the bytes go to
     * BitmapFactory, which returns null for data it cannot decode, and artwork then stays cleared.
     */
    public static void setArtwork(byte[] data) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null)
            return;
        Log.d("AirPlayInvoke", "AirTunesActivity f");
        try {
            AirTunesActivity.artwork = null;
            if (data != null && data.length > 0)
                AirTunesActivity.artwork = BitmapFactory.decodeByteArray(data, 0, data.length);
            AirTunesActivity tunesActivity = AirTunesActivity.instance;
            if (tunesActivity == null) {
                return;
            }
            Handler uiHandler = tunesActivity.uiHandler;
            AirTunesActivity.dispatchAndWait(uiHandler, Message.obtain(uiHandler, 1));
            return;
        } catch (Throwable th) {
            Log.e("AirTunesActivity", "", th);
        }
    }

    /**
     * Passes the key, not the value, to NativeAirplay.addSession, the same call sendPlaybackState
     * makes with its state string.
     */
    public static void sendPlaybackEvent(long nativeSessionId, String key, String value) {
        NativeAirplay.addSession(nativeSessionId, key);
    }

    /**
     * Makes the same counter change as onVideoPrepared, so onImageEnd balances either one.
     */
    public static void onVideoStart(long sessionId, String videoType, String audioType) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "y");
        // 待处理状态+1
        handler.pendingCount++;
    }

    /**
     * Same effect as onPhotoStart, so one onPhotoEnd balances either call.
     */
    public static void onPhotoStartWithTag(long sessionId, String mediaType, String data) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "AirPlayImageActivity a");
        // 重试状态+1
        handler.retryCount++;
    }

    /**
     * Stores the artist and refreshes an existing music screen with message 1; unlike setTitle, it
     * never brings the screen up.
     */
    public static void setArtist(String artist) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "AirTunesActivity b");
        try {
            AirTunesActivity.artist = artist;
            AirTunesActivity tunesActivity = AirTunesActivity.instance;
            if (tunesActivity == null) {
                return;
            }
            Handler uiHandler = tunesActivity.uiHandler;
            AirTunesActivity.dispatchAndWait(uiHandler, Message.obtain(uiHandler, 1));
        } catch (Throwable th) {
            Log.e("AirTunesActivity", "", th);
        }
    }

    /**
     * Schedules the passcode screen: any pending timeout task is removed, the text is stored in
     * handler.passcode, and passcodeLaunchTask runs 800 ms later on the UI handler.
     * cancelDelayedText removes the launch task and posts the timeout task at once, so a cancel
     * within those 800 ms keeps the launch from running.
     */
    public static void setDelayedText(String text) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "k");
        Handler handler1 = handler.uiHandler;
        handler1.removeCallbacks(handler.passcodeTimeoutTask);
        handler.passcode = text;
        handler1.postDelayed(handler.passcodeLaunchTask, 800L);
    }

    public static void cancelDelayedText() {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "m");
        Handler handler1 = handler.uiHandler;
        handler1.removeCallbacks(handler.passcodeLaunchTask);
        handler1.post(handler.passcodeTimeoutTask);
    }

    /**
     * Same pattern as setArtist: store the value, then refresh the music screen only if it already
     * exists.
     */
    public static void setAlbum(String album) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null)
            return;
        Log.d("AirPlayInvoke", "AirTunesActivity d");
        try {
            AirTunesActivity.album = album;
            AirTunesActivity tunesActivity = AirTunesActivity.instance;
            if (tunesActivity == null) {
                return;
            }
            Handler uiHandler = tunesActivity.uiHandler;
            AirTunesActivity.dispatchAndWait(uiHandler, Message.obtain(uiHandler, 1));
            return;
        } catch (Throwable th) {
            Log.e("AirTunesActivity", "", th);
        }
    }

    /**
     * Returns the pan of the matching session. When nothing matches it returns 0.5, where getGain
     * falls back to 1 and getVolume and getRate fall back to 0.
     */
    public static float getBalance(long paramLong) {
        synchronized (NativeAirplay.sessions) {
            Iterator iterator = NativeAirplay.sessions.iterator();
            while (iterator.hasNext()) {
                NativeAirplay.SessionState sessionState = (NativeAirplay.SessionState) iterator.next();
                if (paramLong == 0L || sessionState.sessionId == paramLong)
                    return sessionState.pan;
            }
            return 0.5F;
        }
    }

    /**
     * Hands both values to handler.scanFile, string first and flag second.
     */
    public static void setPlaybackFlag(boolean flag, String word) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null)
            return;
        handler.scanFile(word, flag);
    }

    public static void onStatusChanged(String newStatus) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
    }

    /**
     * Ends a mirror session: lowers lastResult and closes the mirror screen only if it belongs to
     * this session. On devices where OemDetector.isSunil() is true, it writes share status false
     * once the count reaches 0. Example: with two mirrors open, the first finish takes the count
     * from 2 to 1 and writes nothing; the second takes it from 1 to 0 and writes false.
     */
    public static void finishMirror(long sessionId) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "l anInt--");
        // 播放数-1
        handler.lastResult--;
        // 结束当前镜像界面
        AirMirrorActivity mirrorActivity = AirMirrorActivity.instance;
        if (mirrorActivity != null && mirrorActivity.sessionId == sessionId) {
            AirMirrorActivity.closeActive();
        }

        if (OemDetector.isSunil()) {
            if (handler.lastResult != 0) {
                return;
            }
            FileUtils.writeShareStatus(false);
        }
    }

    /**
     * Copies width, height, paramA and paramB into the mirror activity of this session, then sends
     * message 1 to its handler2. A missing activity, or one bound to another session, ends the
     * call with nothing stored.
     */
    public static void updateMirrorSize(long nativeSessionId, int width, int height, int paramA, int paramB) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null)
            return;
        Object[] arrayOfObject = new Object[5];
        arrayOfObject[0] = Long.valueOf(nativeSessionId);
        arrayOfObject[1] = Integer.valueOf(width);
        arrayOfObject[2] = Integer.valueOf(height);
        arrayOfObject[3] = Integer.valueOf(paramA);
        arrayOfObject[4] = Integer.valueOf(paramB);
        Log.d("AirPlayInvoke", String.format(Locale.ENGLISH, "AirMirrorActivity w %d,%d,%d,%d,%d", arrayOfObject));
        Object object = AirMirrorActivity.instanceLock;
        try {
            AirMirrorActivity airMirrorActivity = AirMirrorActivity.instance;
            if (airMirrorActivity == null || airMirrorActivity.sessionId != nativeSessionId)
                return;
            airMirrorActivity.videoWidth = width;
            airMirrorActivity.videoHeight = height;
            airMirrorActivity.videoRotation = paramA;
            airMirrorActivity.statusFlags = paramB;
            Handler handler1 = airMirrorActivity.handler2;
            Message message = Message.obtain((Handler) handler1, 1);
            // On handler2's own thread the message is dispatched directly rather than queued. From
            // any other thread, Message.obtain(handler, what) leaves obj null, so the message is
            // sent without waiting, and the 7 second wait runs only if obj is set.
            if (Looper.myLooper() == handler1.getLooper()) {
                handler1.dispatchMessage(message);
            } else {
                object = message.obj;
                if (object == null) {
                    handler1.sendMessage(message);
                } else {
                    synchronized (object) {
                        handler1.sendMessage(message);
                        try {
                            message.obj.wait(7000L);
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            Log.e("AirMirrorActivity", "", th);
        }
    }

    /**
     * Only writes a log line when a handler is set; no state changes.
     */
    public static void logEvent(long sessionId, String videoType, String audioType) {
        if (NativeAirplay.invokeHandler != null) {
            Log.d("AirPlayInvoke", "x");
        }
    }

    /**
     * Returns true for any path, with or without a handler; canHandleWith does the same.
     */
    public static boolean canHandle(String filePath) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        return true;
    }

    public static boolean canHandleWith(String filePath, String fileName) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        return true;
    }

    /**
     * Example: with sessions [id 7 gain 0.3, id 9 gain 0.8], getGain(0) gives 0.3 from the first
     * entry, getGain(9) gives 0.8, and getGain(5) gives the default 1.0, which is unity gain.
     */
    public static float getGain(long paramLong) {
        synchronized (NativeAirplay.sessions) {
            Iterator iterator = NativeAirplay.sessions.iterator();
            while (iterator.hasNext()) {
                NativeAirplay.SessionState sessionState = (NativeAirplay.SessionState) iterator.next();
                if (paramLong == 0L || sessionState.sessionId == paramLong)
                    return sessionState.gain;
            }
            return 1.0F;
        }
    }

    /**
     * Sends message 2 with state in arg1 to the player bound to this session; state is passed
     * through unchanged, so the receiving activity decides what each value means.
     */
    public static void pauseOrResume(long paramLong, int state) {
        AirPlayReceiverInvokeHandler handler = NativeAirplay.invokeHandler;
        if (handler == null) {
            return;
        }
        Log.d("AirPlayInvoke", "\u6682\u505c/\u64ad\u653e");
        float savedVolume = AirPlayVideoActivity.savedVolume;
        try {
            AirPlayVideoActivity airPlayVideoActivity = AirPlayVideoActivity.activeInstance;
            if (airPlayVideoActivity != null) {
                if (airPlayVideoActivity.sessionId == paramLong) {
                    Object object = new Object();
                    Message message = Message.obtain(airPlayVideoActivity.handler, 2);
                    message.arg1 = state;
                    message.obj = object;
                    AirPlayVideoActivity.sendMessageAndWait(airPlayVideoActivity.handler, message);
                }
            }
        } catch (Throwable th) {
            Log.e("AirPlayVideoActivity", "", th);
        }
        boolean fullVolume = ExoPlayerActivity.fullVolume;
        try {
            ExoPlayerActivity exoPlayerActivity = ExoPlayerActivity.instance;
            if (exoPlayerActivity != null) {
                if (exoPlayerActivity.sessionId == paramLong) {
                    Object object = new Object();
                    Message message = Message.obtain(exoPlayerActivity.handler, 2);
                    message.arg1 = state;
                    message.obj = object;
                    ExoPlayerActivity.sendMessageAndWait(exoPlayerActivity.handler, message);
                }
            }
        } catch (Throwable th) {
            Log.e("ExoPlayerActivity", "", th);
        }
    }

    /**
     * Native entry points resolved against the libraries loaded by the static initializer;
     * overloads that share a name are told apart only by their parameter types.
     */
    public static native int j(Context context, int port);
    public static native void k();

    public static native void e(byte[] key);
    public static native int e(Context context, int port, int fps);
    public static native int h();
    public static native void e(long sessionId);
    public static native void f(int rate);
    public static native void e(int width, int height);
    public static native void e(int rate);
    public static native void j();
    public static native double g();
    public static native double f();
    public static native int i(int rate, byte[] rawKey, byte[] ecKey);
    public static native void h(int codec);
    public static native void f(String tag);
    public static native void e(String udid);
    public static native void h(boolean fair);
    public static native void h(long sessionId, float rate);
    public static native void i(long sessionId);
    public static native void e(long sessionId, boolean flag1, boolean flag2, boolean flag3, boolean flag4,
            boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9);
    public static native void e(long sessionId, Surface surface);
    public static native void i(boolean mirror);
    public static native void i(boolean a, boolean b, boolean c);
    public static native void ib(boolean mute);
    public static native void ic(boolean enable);
    public static native void id(boolean masterkey);
    public static native boolean ic(long sessionId);
    public static native void e(long sessionId, int b, boolean c);

    public static native void f(int[] keys);
    public static native String ic(boolean a, boolean b);
    public static native void ib(String url);
    public static native boolean ic(String id);
    public static native void h(String value);
    public static native String i();
    public static native void ia(boolean http);
    public static native void e(boolean verify);
    public static native void ic(int rate);
    public static native void e(boolean a, boolean b, String value);
    public static native boolean ia();
}
