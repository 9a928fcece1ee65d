/*
 * Full-screen video player that a native cast session, identified by sessionId, drives through
 * static entry points and numbered Handler messages. It reports state, duration, position and
 * buffering back through NativeAirplay and AirPlayEventBridge. launchInstance starts the activity
 * and blocks on instanceLock until onCreate publishes the new activity as activeInstance; commands
 * then run in order on the main-thread WeakHandler, and sendMessageAndWait can block the caller
 * until a command is done. Every handler message, and each playback callback apart from subtitles,
 * checks activeInstance first, so a replaced or released instance stops touching the session.
 * Playback goes either to the embedded VideoViewEx or to an external player activity started for
 * request code 1.
 */
package com.renrilin.receiver.protocol.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.app.IApp;
import com.renrilin.receiver.protocol.core.NativeAirplay;
import com.renrilin.receiver.protocol.core.OemDetector;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.handler.AirPlayReceiverInvokeHandler;
import com.renrilin.receiver.protocol.util.ApiHelper;
import com.base.dot.DotManager;
import com.base.event.EventBusUtil;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.velderex.vplayer.widget.OverlayMediaController;
import com.velderex.vplayer.widget.VideoViewEx;

import app.dial.bridge.AirPlayEventBridge;

import java.lang.ref.WeakReference;

import unnamed.CommonUtils2;

public class AirPlayVideoActivity extends BaseActivity implements VideoViewEx.PreparedListener, VideoViewEx.onBufferingUpdateListener,
        VideoViewEx.ErrorListener, VideoViewEx.CompletionListener, VideoViewEx.TimedTextListener, OverlayMediaController.OverlayListener,
        AudioManager.OnAudioFocusChangeListener {

    /**
     * Guards activeInstance and is the monitor launchInstance waits on; onCreate and
     * releaseResources call notifyAll on it after changing activeInstance.
     */
    public static final Object instanceLock = new Object();
    /**
     * Static, so the volume survives across instances: onDestroy stores the old player's volume
     * and onCreate and message 5 apply it to the next one.
     */
    public static float savedVolume = 1.0f;
    /**
     * Native session handle read from the "session_id" intent extra (0 if absent) and passed to
     * every NativeAirplay and AirPlayEventBridge call.
     */
    public long sessionId;
    public String videoUrl;
    /**
     * Start point as a fraction of the duration, used once in onPrepared only when strictly
     * between 0 and 1, then reset to 0.
     */
    public float startPosition;
    public VideoViewEx videoView;
    // video loading view
    public View loadingView;
    // video media controller
    public OverlayMediaController mediaController;
    // subtitle view for caption
    public TextView subtitleView;
    public VeldeRexAppConfig appConfig;
    // the instance that currently handles playback
    public static volatile AirPlayVideoActivity activeInstance;

    // handles incoming playback commands in order on the main thread
    public final Handler handler = new WeakHandler(this);

    // playback state of current player
    public int playbackState = -1;
    public View rootView;
    /**
     * True when the configured playback player is 3; then startPlayback hands URLs without a TLS
     * key to another app, and start, pause and seek commands leave videoView alone.
     */
    public boolean externalPlayer;


    public AudioManager audioManager;
    /**
     * Set after the first focus request whatever its result, so later startPlayback calls skip the
     * request; releaseResources clears it when focus is abandoned.
     */
    public boolean hasAudioFocus;

    /**
     * Reports only whether the active instance's view holds a media player, so a paused but loaded
     * video still counts as playing.
     */
    public static boolean isPlaying() {
        synchronized (instanceLock) {
            return !(activeInstance == null || activeInstance.videoView == null) && activeInstance.videoView.hasMediaPlayer();
        }
    }

    // stop player instance
    public static void stopInstance() {
        try {
            synchronized (instanceLock) {
                if (activeInstance != null) {
                    // backPressed is set before postUiAction, which runs with the flag already
                    // set; clearing activeInstance afterwards makes this instance ignore later
                    // callbacks and messages.
                    backPressed = true;
                    activeInstance.postUiAction();
                    activeInstance = null;
                }
            }
        } catch (Throwable e) {
            Log.e("AirPlayVideoActivity", "", e);
        }
    }

    // launch AirPlayVideoActivity instance
    public static void launchInstance(long sessionId) {
        try {
            synchronized (instanceLock) {
                // The old instance's pending delayed release is cancelled, and clearing
                // activeInstance makes it drop further callbacks and messages.
                if (activeInstance != null) {
                    if (!activeInstance.isFinishing()) {
                        activeInstance.scheduleRelease(true);
                    }
                }
                activeInstance = null;
                // Up to three launch attempts of 7 s each, so the caller may block for about 21 s;
                // the loop ends early once onCreate sets activeInstance.
                int tries = 3;
                while (activeInstance == null && tries-- > 0) {
                    // startup AirPlayVideoActivity
                    Context context = VeldeRexAppImpl.getMediaApp();
                    Intent videoIntent = new Intent(context, AirPlayVideoActivity.class);
                    videoIntent.putExtra("session_id", sessionId);
                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(videoIntent);
                    try {
                        // wait releases instanceLock, which onCreate must take to publish itself
                        // and notifyAll; without releasing it the new activity could never
                        // register.
                        instanceLock.wait(7000L);
                    } catch (InterruptedException e) {
                        Log.d("AirPlayVideoActivity", "", e);
                    }

                }
                if (activeInstance == null) {
                    Log.e("AirPlayVideoActivity", "Failed to initialize AirPlayVideoActivity");
                }
            }
        } catch (Throwable e) {
            Log.e("AirPlayVideoActivity", "", e);
        }
    }

    public static void sendMessageAndWait(Handler h, Message msg) {
        // Already on the handler's thread: the message is handled inline, because queuing it and
        // waiting would block the very thread that has to process it.
        if (Looper.myLooper() == h.getLooper()) h.dispatchMessage(msg);
        else {
            Object obj = msg.obj;
            if (obj == null) h.sendMessage(msg);
            else {
                // The monitor on msg.obj is taken before sending, so the handler's notifyAll
                // cannot fire before wait starts; the handler needs this monitor to notify, and
                // wait releases it.
                synchronized (obj) {
                    h.sendMessage(msg);
                    try {
                        // Waits at most 7 s; WeakHandler notifies msg.obj after every message,
                        // including ones it ignores, so the usual wake-up is immediate.
                        msg.obj.wait(7000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs from onDestroy and from delayed message 7; only clears activeInstance and wakes waiters
     * if this activity is still the active one, so it cannot drop a newer instance.
     */
    public final void releaseResources() {
        synchronized (instanceLock) {
            try {
                if (hasAudioFocus) {
                    audioManager.abandonAudioFocus(this);
                    hasAudioFocus = false;
                }
            } catch (Throwable e) {
                Log.e("AirPlayVideoActivity", "", e);
            }
            if (!isFinishing()) postUiAction();
            if (activeInstance == this) {
                activeInstance = null;
                instanceLock.notifyAll();
            }
        }
    }

    public final void startPlayback(PlayRequest request) {
        videoUrl = request.url;
        startPosition = request.startPosition;
        // A non-empty tlsPsk always forces the embedded player, since only videoView receives the
        // key.
        if (externalPlayer && TextUtils.isEmpty(request.tlsPsk)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String componentName = appConfig.preferences.getString("dlna_setting_external_player_cm", "");
                // The preference is expected as "package/class", e.g. "com.a/com.a.Player" gives
                // package "com.a" and class "com.a.Player"; without a slash the system picks the
                // viewer.
                if (componentName != null && componentName.indexOf('/') != -1) {
                    String[] names = componentName.split("/");
                    intent.setComponent(new ComponentName(names[0], names[1]));
                }
                intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                startActivityForResult(intent, 1);
            } catch (Throwable e) {
                Log.e("AirPlayVideoActivity", "", e);
                // If the chosen component fails to start, the same URL is retried with a plain
                // ACTION_VIEW that lets the system choose.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                    startActivityForResult(intent, 1);
                } catch (Throwable e3) {
                    Log.e("AirPlayVideoActivity", "", e3);
                }
            }
            // The session is told playback ended (state 3) right after the hand-off, because this
            // activity cannot follow progress inside the other app.
            setPlaybackState(3, false);
        } else {
            try {
                if (!hasAudioFocus) {
                    // request audio focus
                    int ret = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) Log.e("AirPlayVideoActivity", "failed to request audio focus");
                    hasAudioFocus = true;
                }
            } catch (Throwable e) {
                Log.e("AirPlayVideoActivity", "", e);
            }

            this.loadingView.setVisibility(View.VISIBLE);
            // State 2 marks loading; onPrepared moves to playing and starts the video only if the
            // state is still 2 by then.
            this.setPlaybackState(2, false);
            // The key is set before the path so it is in place when the view opens the URL.
            videoView.setTlsPsk(request.tlsPsk);
            videoView.setVideoPath(videoUrl);
        }
    }

    /**
     * true only cancels a pending release; false (after a stop) schedules releaseResources 7 s
     * later via message 7, unless a new launch cancels it first.
     */
    public final void scheduleRelease(boolean success) {
        synchronized (instanceLock) {
            this.handler.removeMessages(7);
            if (!success) {
                Handler h = this.handler;
                h.sendMessageDelayed(h.obtainMessage(7), 7000L);
            }
        }
    }

    // update the playback state and report it to the native session
    public final void setPlaybackState(int state, boolean notifyUi) {
        // States used in this activity: -1 initial, 0 playing, 1 paused, 2 loading, 3 stopped or
        // finished.
        playbackState = state;

        long pointer = sessionId;
        AirPlayReceiverInvokeHandler invokeHandler = NativeAirplay.invokeHandler;
        if (state == -1) {
            // write 0 to duration
            NativeAirplay.setBrightness(pointer, 0);
        }
        if (state == 3 || state == -1) {
            // write 0 to position & buffer_progress
            NativeAirplay.setVolume(pointer, 0);
            NativeAirplay.setPan(pointer, 0);
        }
        AirPlayEventBridge.e(pointer, state, notifyUi);
        // Only state 0 keeps the one-second position polling alive; every other state removes
        // pending message 6, which ends the reportPosition chain.
        if (state == 0) {
            // keep updating playback position, when video being played
            reportPosition();
        } else {
            handler.removeMessages(6);
        }
        // position
        if (state == 3) NativeAirplay.setVolume(sessionId, 0);
    }

    // report the current position and duration, then poll again after a second
    public final void reportPosition() {
        int position = 0;
        try {
            // Position is in milliseconds; 12345 ms is sent as 12 by the integer division below.
            position = videoView.getCurrentPosition();
            float position2 = videoView.getDuration() / 1000;
            // The duration is only sent when positive, so a stream with no known duration yet
            // keeps the value from onPrepared.
            if (position2 > 0) {
                NativeAirplay.setBrightness(sessionId, position2);
            }
        } catch (Throwable e) {
            // If the player throws, position stays 0 and 0 is still reported, and polling
            // continues.
            Log.e("AirPlayVideoActivity", Log.getStackTraceString(e));
        }
        // current playback position
        NativeAirplay.setVolume(sessionId, (position / 1000));
        Handler h = handler;
        h.removeMessages(6);
        // Re-queues itself through message 6 every second; the chain stops when setPlaybackState
        // leaves state 0 or onDestroy clears the handler.
        h.sendMessageDelayed(h.obtainMessage(6), 1000);
    }

    // handle subtitle event
    @Override
    public final void onTimedText(VideoViewEx ijkVideoViewEx, String str) {
        subtitleView.setText(Html.fromHtml(str));
    }

    // media controller hidden event
    @Override
    public final void onHidden() {
        boolean z = ApiHelper.hasLayoutStableFlag;
    }

    // media controller show event
    @Override
    public final void onShown() {
        boolean z = ApiHelper.hasLayoutStableFlag;
    }

    // external player returned
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("AirPlayVideoActivity", CommonUtils2.buildFive(requestCode, "onActivityResult(", requestCode, ",", ", ").append(data).append(")").toString());
        // Request code 1 is the external player; its return counts as playback ended, but only for
        // the active instance.
        if (AirPlayVideoActivity.activeInstance != this) {
            return;
        }
        setPlaybackState(3, true);
    }

    // resume on focus gain, pause on focus loss
    @Override
    public final void onAudioFocusChange(int focusChange) {
        try {
            Log.d("AirPlayVideoActivity", this + "@onAudioFocusChange: " + focusChange);
            if (this != AirPlayVideoActivity.activeInstance) {
                return;
            }
            // Focus changes are ignored unless state is 0; pausing here leaves playbackState at 0,
            // so a later focus gain resumes the video.
            if (this.playbackState != 0) {
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (this.externalPlayer) {
                    return;
                }
                videoView.start();
                return;
            }
            // Every change other than AUDIOFOCUS_GAIN, including transient losses, pauses the
            // embedded player.
            if (!this.externalPlayer) {
                videoView.pause();
            }
        } catch (Throwable e) {
            Log.e("AirPlayVideoActivity", "", e);
        }
    }

    // video audio/video buffering status changed.
    @Override
    public final void onBufferingUpdate(VideoViewEx ijkVideoViewEx, int bufferingUpdate) {
        Log.d("AirPlayVideoActivity", "onBufferingUpdate(" + ijkVideoViewEx + "," + bufferingUpdate + ")");
        if (AirPlayVideoActivity.activeInstance != this) {
            return;
        }
        // Percent becomes a fraction before reporting, e.g. 45 gives 0.45.
        NativeAirplay.setPan(sessionId, bufferingUpdate * 1.0f / 100.0f);
    }

    // when video completion
    @Override
    public final void onCompletion(VideoViewEx ijkVideoViewEx) {
        Log.d("AirPlayVideoActivity", "onCompletion(" + ijkVideoViewEx + ")");
        loadingView.setVisibility(View.GONE);
        if (AirPlayVideoActivity.activeInstance != this) {
            return;
        }
        setPlaybackState(3, true);
    }

    // on Activity created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Window window = this.getWindow();
        // Window features must be requested before setContentView, which comes later in this
        // method.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.buttonBrightness = 0;
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attrs);
        window.setBackgroundDrawable(null);
        appConfig = ((IApp) this.getApplication()).getConfig();
        externalPlayer = appConfig.getDlnaPlaybackPlayer() == 3;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        sessionId = getIntent().getLongExtra("session_id", 0);
        setContentView(R.layout.dlna_player_activity_video);
        rootView = findViewById(R.id.root_view);
        videoView = rootView.findViewById(R.id.video_view);
        loadingView = rootView.findViewById(R.id.loading_view);
        mediaController = rootView.findViewById(R.id.media_controller);
        videoView.setOnPreparedListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        mediaController.setOverlayListener(this);
        videoView.setMediaController(mediaController);
        videoView.setOnTimedTextListener(this);
        subtitleView = rootView.findViewById(R.id.subtitle_view);
        videoView.setSubtitleEnabled(appConfig.preferences.getBoolean("airreceiver_subtitle", true));
        this.subtitleView.setTextSize((float) appConfig.getSubtitleTextSize());
        // 0xbf000000 is black with alpha 0xbf (191 of 255), a mostly opaque backdrop behind
        // subtitles.
        if (appConfig.preferences.getBoolean("airreceiver_subtitle_bg", false)) this.subtitleView.setBackgroundColor(0xbf000000);
        mediaController.setSubtitleListener(new PlayPauseClickListener());
        // The player type is only applied to the embedded view; value 3 instead means an external
        // app plays the video.
        if (!externalPlayer) videoView.setPlayerType(appConfig.getDlnaPlaybackPlayer());
        videoView.setUseMediaCodec(appConfig.isAirMirrorUseMediaCodec());
        videoView.setYouTubeHD(appConfig.preferences.getBoolean("dlna_setting_playback_youtube_hd", false));
        videoView.setSurfaceView(appConfig.preferences.getBoolean("dlna_setting_playback_use_textureview", false));
        videoView.requestFocus();
        try {
            if (ApiHelper.hasHideNavigationFlag) {
                videoView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityChangeListener());
            }
        } catch (Throwable ignored) {
        }
        boolean z = ApiHelper.hasLayoutStableFlag;
        BaseActivity.applyOverscan(this);
        videoView.setVolume(savedVolume);
        // The instance is published last, after all views and listeners are set up, so
        // launchInstance and command senders never see a half-built activity.
        synchronized (instanceLock) {
            activeInstance = this;
            instanceLock.notifyAll();
        }
    }

    // on Activity destroyed
    @Override
    public final void onDestroy() {
        super.onDestroy();
        DotManager.instance.trackEvent("airplay_push_end");
        EventBusUtil.postCastEvent(28);
        // The volume is saved only if no newer instance has taken over, so a replaced activity
        // cannot overwrite the current player's setting.
        if (AirPlayVideoActivity.activeInstance == this || AirPlayVideoActivity.activeInstance == null) {
            savedVolume = videoView.getVolume();
        }
        // Clearing all messages stops position polling and any pending release before the player
        // is stopped.
        handler.removeCallbacksAndMessages(null);
        videoView.stop();
        if (externalPlayer) this.finishActivity(1);
        releaseResources();
    }

    @Override
    public final boolean onError(VideoViewEx ijkVideoViewEx, int what, int extra) {
        Log.e("AirPlayVideoActivity", "onError(" + ijkVideoViewEx + "," + what + "," + extra + ")");
        loadingView.setVisibility(View.GONE);
        // A replaced instance still returns true but reports nothing to the session.
        if (AirPlayVideoActivity.activeInstance != this) {
            return true;
        }
        // errors treated as protected content
        if (what == -1094995529 || what == -1330794744) {
            // On this path the state is not set to 3; non-store builds broadcast the event, others
            // show a dialog whose button finishes the activity.
            if (OemDetector.isNonStoreBuild()) {
                Intent intent = new Intent("com.velderex.receiver.DRM_CONTENT_NOT_SUPPORT");
                Log.d("AirPlayVideoActivity", intent.toString());
                sendBroadcast(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.airreceiver_drm_playback_error).setPositiveButton(R.string.drm_error_ok, new OnClickFinish()).setCancelable(false).show();
            }
            return true;
        }
        // Any other error is reported as playback stopped; the method returns true on every path.
        setPlaybackState(3, false);
        return true;
    }

    // when video play prepared
    @Override
    public final void onPrepared(VideoViewEx ijkVideoViewEx) {
        Log.d("AirPlayVideoActivity", "onPrepared(" + ijkVideoViewEx + ")");
        loadingView.setVisibility(View.GONE);
        if (AirPlayVideoActivity.activeInstance != this) {
            return;
        }
        try {
            float duration = videoView.getDuration() / 1000;
            // video duration
            NativeAirplay.setBrightness(sessionId, duration);
            float startPosition = this.startPosition;
            // Example: a 200 s video with startPosition 0.25 seeks to (int)(200 × 0.25) × 1000 =
            // 50000 ms; 0 or 1 and above mean start from the beginning.
            if (!(startPosition <= 0) && !(startPosition >= 1.0f)) {
                // seek to position
                videoView.seekTo((int) (duration * startPosition) * 1000);
                // Cleared so a later prepare of the same view does not seek again.
                this.startPosition = 0;
            }
        } catch (Throwable e) {
            Log.e("AirPlayVideoActivity", Log.getStackTraceString(e));
        }
        if (this.playbackState == 2) {
            this.setPlaybackState(0, false);
            if (this.externalPlayer) return;
            videoView.start();
        }
    }

    // on Activity resume
    @Override
    public final void onResume() {
        super.onResume();
        // Resuming reports paused (state 1) and pauses the embedded view, so the video waits for
        // an explicit play command rather than starting on its own.
        setPlaybackState(1, false);
        if (!externalPlayer) videoView.pause();
        showAd();
    }

    /**
     * Payload of message 1: url to open, startPosition as a fraction of the duration, and tlsPsk,
     * which when non-empty forces the embedded player.
     */
    public static class PlayRequest {
        public String url;
        public float startPosition;
        public String tlsPsk;
    }

    public class OnClickFinish implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            finish();
        }
    }

    /**
     * Holds the activity weakly so queued or delayed messages, such as the 7 s release, do not
     * keep a destroyed activity alive.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference activityRef;

        public WeakHandler(AirPlayVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            AirPlayVideoActivity me = (AirPlayVideoActivity) activityRef.get();
            Object obj = msg.obj;
            // Messages for a collected or replaced activity are dropped, but msg.obj is still
            // notified so a sendMessageAndWait caller is not held for the full 7 s.
            if (me == null || me != AirPlayVideoActivity.activeInstance) {
                if (obj != null) {
                    synchronized (obj) {
                        obj.notifyAll();
                    }
                }
                return;
            }
            try {
                int status;
                switch (msg.what) {
                    case 1:
                        me.startPlayback((PlayRequest) obj);
                        break;
                    case 2:
                        status = msg.arg1;
                        // arg1 equal to 1 means play (state 0); any other value means pause (state
                        // 1).
                        if (status == 1) {
                            me.setPlaybackState(0, false);
                            if (me.externalPlayer) break;
                            me.videoView.start();
                            break;
                        }
                        me.setPlaybackState(1, false);
                        if (me.externalPlayer) break;
                        me.videoView.pause();
                        break;
                    case 3:
                        if (me.externalPlayer) {
                            backPressed = true;
                            me.finishActivity(1);
                        } else {
                            me.videoView.stop();
                        }
                        me.setPlaybackState(3, false);
                        // A stop does not free resources at once; release follows 7 s later unless
                        // a new launch cancels it.
                        me.scheduleRelease(false);
                        break;
                    case 4:
                        status = msg.arg1;
                        if (me.externalPlayer) {
                            break;
                        }
                        // arg1 is in seconds, e.g. 30 seeks to 30000 ms; startPosition is cleared
                        // so a pending onPrepared does not override this seek.
                        me.startPosition = 0;
                        me.videoView.seekTo((int) (status * 1000.0f));
                        break;
                    case 5:
                        me.videoView.setVolume(savedVolume);
                        break;
                    case 6:
                        me.reportPosition();
                        break;
                    case 7:
                        me.releaseResources();
                        break;
                }
            } catch (Throwable e) {
                Log.e("AirPlayVideoActivity", "", e);
            }
            if (obj != null) {
                synchronized (obj) {
                    obj.notifyAll();
                }
            }
        }
    }

    // pause the video if it is playing when the subtitle button is clicked
    public class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            AirPlayVideoActivity activity = AirPlayVideoActivity.this;
            if (activity.videoView.isPlaying()) {
                activity.videoView.pause();
            }
        }
    }

    // system ui visibility change listener
    public class SystemUiVisibilityChangeListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public final void onSystemUiVisibilityChange(int visibility) {
        }
    }
}
