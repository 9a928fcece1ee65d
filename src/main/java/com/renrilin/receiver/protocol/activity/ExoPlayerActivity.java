/*
 * Plays cast media full screen with ExoPlayer, reporting either to the DLNA side (NativeDlna,
 * DlnaBridge) or the AirPlay side (NativeAirplay, AirPlayEventBridge), as chosen by the launch
 * intent's DMR_MODE extra. Other threads start it through launchActivity, which blocks on the
 * shared lock until onCreate publishes the new instance, and then drive it by posting messages to
 * its WeakHandler, optionally waiting in sendMessageAndWait until the handler notifies the message
 * object. Player callbacks and a once-per-second progress loop push state, duration and position
 * outward. The player is built in onStart or onResume and released in onStop or onPause depending
 * on SDK level, and releasePlayer saves the position that createPlayer later restores. After a
 * stop, error or end, scheduleIdleStop arms a delayed message that calls postUiAction.
 */
package com.renrilin.receiver.protocol.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.renrilin.receiver.protocol.app.IApp;
import com.renrilin.receiver.protocol.core.NativeAirplay;
import com.renrilin.receiver.protocol.core.NativeDlna;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.core.OemDetector;
import com.renrilin.receiver.protocol.u.AudioCapabilities;
import com.renrilin.receiver.protocol.u.AudioCapabilitiesManager;
import com.base.dot.DotManager;
import com.base.event.EventBusUtil;
import com.base.log.CouldLog;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.tv.casttv.R;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.tv.common.ad.AdManager;

import app.dial.bridge.AirPlayEventBridge;
import app.dial.bridge.DlnaBridge;

import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

import unnamed.AdCallbackAdapter;

public class ExoPlayerActivity extends BaseActivity implements AudioCapabilitiesManager.OnAudioCapabilitiesChanged, AudioManager.OnAudioFocusChangeListener {

    static {
        // Runs once when the class loads and installs an accept-all CookieManager as the
        // process-wide java.net CookieHandler, so HttpURLConnection-based requests such as
        // DefaultHttpDataSource's keep and resend server cookies.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
    }

    /**
     * Published in onCreate and cleared in onDestroy or stopInstance, always under lock. It is
     * volatile so caller threads and the handler see the latest value, and WeakHandler drops
     * messages for any activity that is no longer this instance.
     */
    public static volatile ExoPlayerActivity instance;

    /**
     * Static, so a value set from outside outlives activity instances; it is applied to the
     * current player when MSG_VOLUME_CHANGED or an unmuted MSG_FULL_VOLUME is handled, and starts
     * at full gain 1.
     */
    public static float volume = 1F;
    public static boolean fullVolume;

    /**
     * One play request, sent as MSG_PLAY's obj; the handler notifies this object once it is
     * handled, which releases a sender blocked in sendMessageAndWait.
     */
    public static class PlayParams {

        public String url;
        /**
         * Start point as a fraction of the duration, applied at the first READY only when strictly
         * between 0 and 1; for example 0.25 of a 200 s item seeks to 50 000 ms.
         */
        public float position;
    }

    /**
     * Attached to every player createPlayer builds; only the error, playback-state and
     * player-state callbacks act, and the other overrides are empty.
     */
    public class PlayerEventListener implements Player.Listener {

        @Override
        public final void onPlayerError(PlaybackException error) {
            Log.d(TAG, "onPlayerError " + error.getCause());

            // Reports stopped and arms the idle timer, so MSG_FINISH_ACTIVITY fires after
            // MSG_FINISH_ACTIVITY_DELAY unless another scheduleIdleStop call clears it first.
            notifyPlaybackState(STATE_STOPPED, false);
            scheduleIdleStop(false);

            // Sorts by the cause's text: certificate-path failures are only logged, causes
            // mentioning 302 are dropped, and all others are tracked and sent to CouldLog. The
            // empty catch also absorbs a null cause or a failing tracker.
            try {
                String exception = error.getCause().toString();
                if (exception.contains(
                        "CertPathValidatorException")) {
                    Log.w(TAG, "CertPathValidatorException");
                } else {
                    if (!exception.contains("302")) {
                        DotManager.Companion
                                .trackWithCategory("airplay_push_error", "error",
                                        error.getCause().toString());
                        CouldLog.Companion
                                .logException(error);
                    }
                }
            } catch (Exception ignore2) {
            }
        }

        @Override
        public final void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY) {
                try {
                    // Duration is taken in whole seconds, truncated.
                    int duration = (int) (player.getDuration() / 1000);
                    if (duration >= 0) {
                        // Duration goes to the side the activity was launched for: DLNA stores it
                        // in NativeDlna.count and passes it to DlnaBridge.j, while AirPlay passes
                        // it to NativeAirplay.setBrightness for this session.
                        if (dmrMode) {
                            NativeDlna.count = duration;
                            DlnaBridge.j(duration);
                        } else {
                            NativeAirplay.setBrightness(sessionId, (float) duration);
                        }
                        // The pending fraction is cleared after use, so later READY transitions
                        // after buffering or seeking do not jump again. Worked example: duration
                        // 200, fraction 0.25 gives seekTo(50 * 1000). Fractions of 0 or below and
                        // 1 or above are ignored.
                        if (!(seekFraction <= 0) && !(seekFraction >= 1)) {
                            player.seekTo((int) (duration * seekFraction) * 1000);
                            seekFraction = 0f;
                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public final void onPlayerStateChanged(boolean playWhenReady, int state) {
            // Only the current instance reports, so the listener of an activity being replaced
            // stays silent. READY maps to playing or paused by playWhenReady; ENDED reports
            // stopped with posUpdate true and arms the idle timer.
            if (instance == ExoPlayerActivity.this) {
                if (state == Player.STATE_READY) {
                    if (playWhenReady) {
                        notifyPlaybackState(STATE_PLAYING, false);
                    } else {
                        notifyPlaybackState(STATE_PAUSED, false);
                    }
                } else if (state == Player.STATE_ENDED) {
                    notifyPlaybackState(STATE_STOPPED, true);
                    scheduleIdleStop(false);
                }
            }
        }

        @Override
        public final void onPositionDiscontinuity(int reason) {
        }

        @Override
        public final void onIsLoadingChanged(boolean isLoading) {
        }

        @Override
        public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
        }

        @Override
        public final void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public final void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                Player.PositionInfo newPosition, int reason) {
        }

        @Override
        public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        }

        @Override
        public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public final void onRenderedFirstFrame() {
        }

        @Override
        public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        }

        @Override
        public final void onSurfaceSizeChanged(int width, int height) {
        }

        @Override
        public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public final void onPlayerErrorChanged(PlaybackException error) {
        }

        @Override
        public final void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public final void onTracksChanged(Tracks tracks) {
        }

        @Override
        public final void onIsPlayingChanged(boolean isPlaying) {
        }

        @Override
        public final void onVolumeChanged(float volume) {
        }

        @Override
        public final void onEvents(Player player, Player.Events events) {
        }

        @Override
        public final void onMetadata(Metadata metadata) {
        }

        @Override
        public final void onPlaybackSuppressionReasonChanged(int reason) {
        }

        @Override
        public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        @Override
        public final void onDeviceVolumeChanged(int volume, boolean muted) {
        }

        @Override
        public final void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public final void onCues(List<Cue> cues) {
        }

        @Override
        public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        }

        @Override
        public final void onVideoSizeChanged(VideoSize videoSize) {
        }

        @Override
        public final void onCues(CueGroup cueGroup) {
        }
    }

    /**
     * Created by a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, the main thread for activities. Holding the activity weakly means queued
     * messages do not keep a destroyed activity alive.
     */
    public static class WeakHandler extends Handler {

        public final WeakReference activityRef;

        public WeakHandler(ExoPlayerActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            // msg.obj doubles as the monitor a sender may be waiting on, so every path here,
            // including a stale activity and a thrown exception, ends by notifying it.
            ExoPlayerActivity activity = (ExoPlayerActivity) activityRef.get();
            Object lock = msg.obj;
            // A collected or replaced activity ignores the command but still releases any waiting
            // sender.
            if (activity == null || activity != instance) {
                if (lock != null) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
                return;
            }
            try {
                switch (msg.what) {
                    case MSG_PLAY:
                        // MSG_PLAY accepts a PlayParams (URL plus start fraction) or a
                        // NativeDlna.ItemBean; any other obj is ignored apart from the final
                        // notify.
                        if (lock instanceof PlayParams) {
                            activity.playVideo((PlayParams) lock);
                        } else if (lock instanceof NativeDlna.ItemBean) {
                            activity.playDlnaItem((NativeDlna.ItemBean) lock);
                        }
                        break;
                    case MSG_PLAYBACK_INFO:
                        // arg1 of 1 means resume and any other value means pause; the state is
                        // reported before the player is toggled.
                        if (msg.arg1 == 1) {
                            activity.notifyPlaybackState(STATE_PLAYING, false);
                            if (activity.player != null) {
                                activity.player.setPlayWhenReady(true);
                            }
                        } else {
                            activity.notifyPlaybackState(STATE_PAUSED, false);
                            if (activity.player != null) {
                                activity.player.setPlayWhenReady(false);
                            }
                        }
                        break;
                    // Releasing saves the position, and mediaUrl is kept, so a later createPlayer
                    // (for example on the next resume) reloads the same URL and seeks back to it.
                    case MSG_STOP:
                        activity.releasePlayer();
                        activity.notifyPlaybackState(STATE_STOPPED, false);
                        activity.scheduleIdleStop(false);
                        break;
                    case MSG_SEEK_POINT:
                        // arg1 is a position in whole seconds, for example 90 becomes seekTo(90
                        // 000). Clearing seekFraction keeps a pending start fraction from
                        // overriding this seek at the next READY.
                        final float value = (float) msg.arg1;
                        if (activity.player != null) {
                            activity.seekFraction = 0f;
                            activity.player.seekTo((int) (value * 1000));
                        }
                        break;
                    case MSG_VOLUME_CHANGED:
                        if (activity.player != null) {
                            activity.player.setVolume(volume);
                        }
                        break;
                    case MSG_FULL_VOLUME:
                        if (activity.player != null) {
                            // fullVolume is the mute flag that DlnaBridge.setMuted sets: muted
                            // gives 0, unmuted the stored volume.
                            activity.player.setVolume(fullVolume ? 0F : volume);
                        }
                        break;
                    // Each report re-posts itself, so a single message keeps a loop running until
                    // notifyPlaybackState removes it or onDestroy clears the queue.
                    case MSG_REPORT_PROGRESS:
                        activity.reportProgress();
                        break;
                    case MSG_FINISH_ACTIVITY:
                        activity.postUiAction();
                        break;
                }
            } catch (Throwable e) {
                Log.e(TAG, "", e);
            }
            // Wakes the sender in sendMessageAndWait now that the command has run or failed.
            if (lock != null) {
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        }
    }

    /**
     * Single handler for all commands; the progress loop and the idle finish timer are posted on
     * it too.
     */
    public final Handler handler = new WeakHandler(this);

    public PlayerView playerView;
    public VeldeRexAppConfig config;
    /**
     * Last requested URL, kept after release so createPlayer can reload it.
     */
    public String mediaUrl;
    public ExoPlayer player;
    /**
     * Saved by releasePlayer and used once by createPlayer; after playVideo, playDlnaItem or a
     * restore they go back to true, INDEX_UNSET and TIME_UNSET, which mean no resume point.
     */
    public boolean playWhenReady;
    public int seekWindowIndex;
    public long seekPositionMs;
    /**
     * Pending start fraction from PlayParams, consumed at the first READY, or cleared by an
     * explicit seek.
     */
    public float seekFraction;
    public AudioCapabilitiesManager audioCapabilitiesManager;
    public AudioManager audioManager;
    /**
     * Set after any request attempt, even a denied one, and cleared only in onDestroy after
     * abandoning focus, so focus is requested at most once per activity.
     */
    public boolean audioFocusHeld;
    /**
     * Key passed with every NativeAirplay and AirPlayEventBridge call; 0 when the intent has no
     * session_id.
     */
    public long sessionId;
    /**
     * Selects DLNA reporting over AirPlay reporting and, in createPlayer, starts a new player with
     * autoplay off.
     */
    public boolean dmrMode;

    /**
     * Callable from any thread: sets backPressed, calls postUiAction on the current instance and
     * unpublishes it under lock, so the next launchActivity starts from a null instance. Errors
     * are logged, not thrown.
     */
    public static void stopInstance() {
        try {
            backPressed = true;
            synchronized (lock) {
                if (instance != null) {
                    instance.postUiAction();
                    instance = null;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * On the handler's own thread the message is dispatched inline, because waiting there would
     * block the loop that must handle it. With no obj there is nothing to wait on, so it is
     * fire-and-forget. Otherwise the monitor on obj is held before sending, so the handler's
     * notifyAll cannot run until wait has released it; the wait ends on that notify or after
     * LOCK_WAITING_TIMEOUT.
     */
    public static void sendMessageAndWait(Handler handler, Message msg) {
        if (Looper.myLooper() == handler.getLooper()) {
            handler.dispatchMessage(msg);
            return;
        }
        if (msg.obj == null) {
            handler.sendMessage(msg);
            return;
        }
        // Send and wait until the handler notifies the message object
        synchronized (msg.obj) {
            handler.sendMessage(msg);
            try {
                msg.obj.wait(LOCK_WAITING_TIMEOUT);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels the old instance's pending finish without re-arming it, forgets it, then starts a
     * new activity and waits for onCreate to publish itself: up to 3 attempts of 7 seconds each.
     * On the main thread the waits would block the very onCreate they wait for, so it has to run
     * on another thread.
     */
    public static void launchActivity(long sessionId, boolean dmrMode) {
        try {
            synchronized (lock) {
                if (instance != null && !instance.isFinishing()) {
                    instance.scheduleIdleStop(true);
                }
                instance = null;
                // The loop stops as soon as onCreate sets instance and calls notifyAll, which
                // wakes the wait early.
                for (int retry = 3; instance == null && retry > 0; retry--) {
                    Context context = VeldeRexAppImpl.getMediaApp();
                    Intent intent = new Intent(context, ExoPlayerActivity.class);
                    intent.putExtra("session_id", sessionId);
                    intent.putExtra("DMR_MODE", dmrMode);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    try {
                        lock.wait(LOCK_WAITING_TIMEOUT);
                    } catch (InterruptedException e) {
                        Log.d(TAG, "", e);
                    }
                }
                if (instance == null) {
                    Log.e(TAG, "Failed to initialize ExoPlayerActivity");
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * Runs on the handler thread through MSG_PLAY. It drops any saved resume point so createPlayer
     * cannot seek the new item to the old item's position, reports loading and takes audio focus.
     * With no player yet, the URL is simply kept and createPlayer loads it later.
     */
    public final void playVideo(PlayParams params) {
        Log.d(TAG, "playVideo " + params.url);
        mediaUrl = params.url;
        seekFraction = params.position;
        playWhenReady = true;
        seekWindowIndex = C.INDEX_UNSET;
        seekPositionMs = C.TIME_UNSET;
        notifyPlaybackState(STATE_LOADING, false);
        requestAudioFocus();
        if (player != null) {
            BaseMediaSource mediaSource = createMediaSource(Uri.parse(mediaUrl));
            player.setMediaSource(mediaSource);
            player.prepare();
        }
    }

    /**
     * Same flow as playVideo, but the URL is read from the item's title field, playback starts at
     * the beginning, and stopped is reported instead of loading.
     */
    public final void playDlnaItem(NativeDlna.ItemBean bean) {
        Log.d(TAG, "play " + bean.title);
        mediaUrl = bean.title;
        seekFraction = 0f;
        playWhenReady = true;
        seekWindowIndex = C.INDEX_UNSET;
        seekPositionMs = C.TIME_UNSET;
        notifyPlaybackState(STATE_STOPPED, false);
        requestAudioFocus();
        if (player != null) {
            BaseMediaSource mediaSource = createMediaSource(Uri.parse(mediaUrl));
            player.setMediaSource(mediaSource);
            player.prepare();
        }
    }

    /**
     * Saves play/pause state, item index and a non-negative content position before releasing, so
     * createPlayer can restore them. Does nothing when there is no player, including for the
     * second of two calls.
     */
    public final void releasePlayer() {
        if (player != null) {
            backPressed = true;
            playWhenReady = player.getPlayWhenReady();
            seekWindowIndex = player.getCurrentMediaItemIndex();
            seekPositionMs = Math.max(0, player.getContentPosition());
            player.release();
            player = null;
        }
    }

    /**
     * Asks for focus on the music stream. Failures are logged and swallowed, so playback goes
     * ahead without focus.
     */
    public final void requestAudioFocus() {
        try {
            if (audioFocusHeld == false) {
                int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.e(TAG, "failed to request audio focus");
                }
                audioFocusHeld = true;
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * Monitor shared by all instances: launchActivity waits on it, onCreate and onDestroy notify
     * it, and stopInstance and scheduleIdleStop hold it while they change instance or the finish
     * timer.
     */
    public static final Object lock = new Object();
    private static final String TAG = "ExoPlayerActivity";
    private static final int MSG_PLAY = 1;
    private static final int MSG_PLAYBACK_INFO = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_SEEK_POINT = 4;
    private static final int MSG_VOLUME_CHANGED = 5;
    private static final int MSG_FULL_VOLUME = 6;
    private static final int MSG_REPORT_PROGRESS = 7;
    private static final int MSG_FINISH_ACTIVITY = 8;
    /**
     * Longest wait in milliseconds, both for a handler notify in sendMessageAndWait and for each
     * activity start attempt in launchActivity.
     */
    private static final long LOCK_WAITING_TIMEOUT = 7000;
    private static final long MSG_REPORT_PROGRESS_DELAY = 1000;
    /**
     * Idle delay in milliseconds before MSG_FINISH_ACTIVITY calls postUiAction after a stop, error
     * or end.
     */
    private static final long MSG_FINISH_ACTIVITY_DELAY = 7000;
    /**
     * Codes passed to DlnaBridge.h and AirPlayEventBridge.e; notifyPlaybackState also accepts -1,
     * which resets stored values.
     */
    private static final int STATE_PLAYING = 0;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_STOPPED = 3;

    /**
     * When run, it rebuilds the player if it is missing and reloads mediaUrl when one is set.
     */
    public class PlayerRestartRunnable implements Runnable {

        @Override
        public final void run() {
            createPlayer();
        }
    }

    /**
     * Gives the player view the first chance at every key, so its controller can act on media and
     * D-pad keys; keys it leaves unhandled fall back to the activity.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (playerView != null) {
            return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Focus changes are only logged; playback is neither paused nor ducked here.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
        try {
            Log.d(TAG, ExoPlayerActivity.this + "@onAudioFocusChange: " + focusChange);
        } catch (Throwable t) {
            Log.e(TAG, "", t);
        }
    }

    @Override
    public final void onCreate(Bundle icicle) {
        Log.d(TAG, "onCreate: " + this);
        super.onCreate(icicle);
        // 3 -> AudioManager.STREAM_MUSIC
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Window window = getWindow();
        // The title feature must be requested before setContentView, which is called further down.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Turn off the button backlight
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attrs);
        window.setBackgroundDrawable(null);

        // config supplies the preference that picks a TextureView layout over the default one.
        config = ((IApp) getApplication()).getConfig();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        Intent intent = getIntent();
        sessionId = intent.getLongExtra("session_id", 0L);
        dmrMode = intent.getBooleanExtra("DMR_MODE", false);
        setContentView(config.preferences.getBoolean("dlna_setting_playback_use_textureview", false) ?
                R.layout.activity_exoplayer_textureview : R.layout.activity_exoplayer);
        playerView = (PlayerView) findViewById(R.id.player_view);
        // For non-store builds the on-screen controller is turned off, so the keys routed in
        // dispatchKeyEvent reach no controller.
        if (OemDetector.isNonStoreBuild()) {
            playerView.setUseController(false);
        }
        playerView.requestFocus();
        audioCapabilitiesManager = new AudioCapabilitiesManager(this, this);
        AudioCapabilitiesManager.AudioCapabilitiesContentObserver surroundSoundObserver =
                audioCapabilitiesManager.observer;
        BroadcastReceiver hdmiReceiver = audioCapabilitiesManager.receiver;
        Intent hdmiIntent = null;
        // For the sticky HDMI audio plug action, registerReceiver returns the last broadcast or
        // null, and that result seeds the initial audio capabilities.
        if (hdmiReceiver != null) {
            IntentFilter hdmiFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
            // 2 is RECEIVER_EXPORTED, taken from API 26 on.
            hdmiIntent = Build.VERSION.SDK_INT >= 26 ? registerReceiver(hdmiReceiver, hdmiFilter, null, null, 2)
                    : registerReceiver(hdmiReceiver, hdmiFilter);
        }
        audioCapabilitiesManager.capabilities = AudioCapabilities.getCapabilities(this, hdmiIntent);
        audioCapabilitiesManager.capabilities = AudioCapabilities.getCapabilities(this, hdmiIntent);
        ContentResolver resolver = audioCapabilitiesManager.resolver;
        // Watches the global external_surround_sound_enabled setting and its descendants;
        // onDestroy unregisters the same observer.
        if (resolver != null && surroundSoundObserver != null) {
            resolver.registerContentObserver(
                    Settings.Global.getUriFor("external_surround_sound_enabled"), true,
                    surroundSoundObserver);
        }
        applyOverscan(this);
        // Publishing comes last, so launchActivity wakes only once the view, player view and
        // listeners are in place.
        synchronized (lock) {
            instance = this;
            lock.notifyAll();
        }
    }

    /**
     * Undoes onCreate's registrations and clears every queued message, including the progress
     * loop, the finish timer and pending commands; senders waiting on removed messages end at
     * their timeout.
     */
    @Override
    public final void onDestroy() {
        Log.d(TAG, "onDestroy: " + this);
        super.onDestroy();
        DotManager.Companion.track("airplay_push_end");
        EventBusUtil.postCastEvent(29);
        AudioCapabilitiesManager capabilitiesManager = audioCapabilitiesManager;
        if (capabilitiesManager != null) {
            BroadcastReceiver hdmiReceiver = capabilitiesManager.receiver;
            if (hdmiReceiver != null) {
                capabilitiesManager.activity.unregisterReceiver(hdmiReceiver);
            }
            ContentResolver resolver = capabilitiesManager.resolver;
            if (resolver != null) {
                AudioCapabilitiesManager.AudioCapabilitiesContentObserver surroundSoundObserver =
                        capabilitiesManager.observer;
                if (surroundSoundObserver != null) {
                    resolver.unregisterContentObserver(surroundSoundObserver);
                }
            }
        }
        handler.removeCallbacksAndMessages(null);
        synchronized (lock) {
            try {
                if (audioFocusHeld) {
                    audioManager.abandonAudioFocus(this);
                    audioFocusHeld = false;
                }
            } catch (Throwable e) {
                Log.e(TAG, "", e);
            }
            // postUiAction runs here only when the activity is being destroyed without finishing,
            // such as on a configuration change.
            if (!isFinishing()) {
                postUiAction();
            }
            // A newer activity that launchActivity published meanwhile is left in place; only this
            // activity clears itself and wakes waiters.
            if (instance == this) {
                instance = null;
                lock.notifyAll();
            }
        }
    }

    @Override
    public final void onStart() {
        Log.d(TAG, "onStart: " + this);
        super.onStart();
        // Above API 23 the player lives from onStart to onStop; at 23 and below it lives from
        // onResume to onPause, as the matching branches in those callbacks show.
        if (Build.VERSION.SDK_INT > 23) {
            createPlayer();
            if (playerView != null) {
                View surfaceView = playerView.getVideoSurfaceView();
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onResume();
                }
            }

        }
    }

    @Override
    public final void onResume() {
        Log.d(TAG, "onResume: " + this);
        super.onResume();
        // Also covers a player that onStart failed to create.
        if (Build.VERSION.SDK_INT <= 23 || player == null) {
            createPlayer();
            if (playerView != null) {
                View surfaceView = playerView.getVideoSurfaceView();
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onResume();
                }
            }
        }
        // Every resume reports paused and turns autoplay off, so playback waits for a
        // MSG_PLAYBACK_INFO with arg1 1 even when a source is already loaded.
        notifyPlaybackState(STATE_PAUSED, false);
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // Each resume requests an ad into the ad_container view for the video_cast slot.
        AdCallbackAdapter adCallback = new AdCallbackAdapter(this, (byte) 3);
        AdManager.Companion.showAd(this, false, false, (ViewGroup) findViewById(R.id.ad_container),
                adCallback, true, "video_cast");
    }

    @Override
    public final void onPause() {
        Log.d(TAG, "onPause: " + this);
        super.onPause();
        // Player and GL surface are paused and released together, in the reverse of the order used
        // when resuming.
        if (Build.VERSION.SDK_INT <= 23) {
            if (playerView != null) {
                View surfaceView = playerView.getVideoSurfaceView();
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
            }
            releasePlayer();
        }
    }

    @Override
    public final void onStop() {
        Log.d(TAG, "onStop: " + this);
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            if (playerView != null) {
                View surfaceView = playerView.getVideoSurfaceView();
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
            }
            releasePlayer();
        }
    }

    /**
     * Builds a player only when none exists, wiring the listener and view. With a known URL it
     * always reloads the source. If releasePlayer saved a positive position, that position and its
     * play state are restored once and then reset. Worked example: released while playing at 42
     * 000 ms leads to prepare, setPlayWhenReady(true) and seekTo(index, 42000). A saved 0 or an
     * unset position skips the seek.
     */
    public final void createPlayer() {
        Log.d(TAG, "createPlayer " + (player == null));
        if (player == null) {
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this, renderersFactory);
            builder.setTrackSelector(trackSelector);
            builder.setLoadControl(loadControl);
            player = builder.build();
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(dmrMode == false);
            playerView.setPlayer(player);
        }
        if (mediaUrl != null) {
            Log.d(TAG, "createPlayer->play" + mediaUrl);
            BaseMediaSource mediaSource = createMediaSource(Uri.parse(mediaUrl));
            player.setMediaSource(mediaSource);
            player.prepare();
            if (seekPositionMs > 0) {
                player.setPlayWhenReady(playWhenReady);
                player.seekTo(seekWindowIndex, seekPositionMs);
                playWhenReady = true;
                seekWindowIndex = C.INDEX_UNSET;
                seekPositionMs = C.TIME_UNSET;
            }
        }
    }

    /**
     * Util.inferContentType classifies the URI from its path or extension into DASH,
     * SmoothStreaming, HLS or other; a URL with no recognisable hint counts as other and is played
     * as a progressive file.
     */
    public final BaseMediaSource createMediaSource(Uri uri) {
        int contentType = Util.inferContentType(uri);
        Log.d(TAG, "createMediaSource type =" + contentType);
        return createMediaSource(uri, contentType);
    }

    /**
     * Every source gets a new HTTP factory whose user agent joins the app label, the versionName
     * ("?" when the package lookup fails) and the Android release. Timeouts are 30 000 ms, and
     * cross-protocol redirects are allowed so hops between http and https are followed.
     */
    private BaseMediaSource createMediaSource(Uri uri, int contentType) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();

        String mainVersion = "?";

        String appName = getString(R.string.app_name);
        try {
            mainVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException x) {

        }
        String exoPlayerLibDesc = "AmznExoPlayerLib/2.9.6";

        String libDesc = appName +
                "/" + mainVersion + " (Linux;Android " + Build.VERSION.RELEASE + ") " +
                exoPlayerLibDesc;
        // user agent, connect timeout, read timeout, cross-protocol redirects
        httpFactory.setUserAgent(libDesc);
        httpFactory.setConnectTimeoutMs(30 * 1000);
        httpFactory.setReadTimeoutMs(30 * 1000);
        httpFactory.setAllowCrossProtocolRedirects(true);

        Log.d(TAG, "type = " + contentType);
        if (contentType == C.TYPE_DASH) {
            return new DashMediaSource.Factory(httpFactory).createMediaSource(MediaItem.fromUri(uri));
        } else if (contentType == C.TYPE_SS) {
            return new SsMediaSource.Factory(httpFactory).createMediaSource(MediaItem.fromUri(uri));
        } else if (contentType == C.TYPE_HLS) {
            return new HlsMediaSource.Factory(httpFactory).createMediaSource(MediaItem.fromUri(uri));
        } else if (contentType == C.TYPE_OTHER) {
            return new ProgressiveMediaSource.Factory(httpFactory).createMediaSource(MediaItem.fromUri(uri));
        } else {
            // Content types without a branch throw; inside the handler this is caught and logged,
            // and the player keeps its previous source.
            throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    /**
     * Position comes from the player in milliseconds and duration in seconds. DLNA stores the
     * duration in NativeDlna.count, but only when it is positive, and stores whole-second position
     * in NativeDlna.state, passing them to DlnaBridge.j and DlnaBridge.i. AirPlay sends them
     * through setBrightness and setVolume. For example, 65 400 ms is reported as 65.
     */
    public final void reportProgress() {
        try {
            if (player != null) {
                int currentTime = (int) player.getCurrentPosition();
                float duration = (float) (player.getDuration() / 1000);
                if (dmrMode) {
                    if (duration > 0) {
                        DlnaBridge.j(NativeDlna.count = (int) duration);
                    }
                    DlnaBridge.i(NativeDlna.state = currentTime / 1000);
                } else {
                    if (duration > 0) {
                        NativeAirplay.setBrightness(sessionId, duration);
                    }
                    NativeAirplay.setVolume(sessionId, (float) (currentTime / 1000));
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        // Rescheduling happens even with no player or after a failure, and removing first keeps
        // only one report queued, so repeated calls never run two loops.
        handler.removeMessages(MSG_REPORT_PROGRESS);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_REPORT_PROGRESS),
                MSG_REPORT_PROGRESS_DELAY);
    }


    /**
     * Turns a state code into bridge calls for the active mode, then starts the progress loop for
     * playing and cancels it for any other state. -1 also zeroes NativeDlna.state and count on
     * DLNA, or the reported duration on AirPlay. posUpdate is passed only to AirPlayEventBridge.
     */
    public final void notifyPlaybackState(int newState, boolean posUpdate) {
        if (dmrMode) {
            if (newState == -1) {
                NativeDlna.state = NativeDlna.count = 0;
            }
            DlnaBridge.h(newState);
        } else {
            long sessionId = this.sessionId;
            if (newState == -1) {
                NativeAirplay.setBrightness(sessionId, (float) 0);
            }
            // Stopped and -1 also send zero through setVolume and setPan for the session.
            if (newState == STATE_STOPPED
                    || newState == -1) {
                NativeAirplay.setVolume(sessionId, 0.0f);
                NativeAirplay.setPan(sessionId, 0.0f);
            }
            AirPlayEventBridge.e(sessionId, newState, posUpdate);
        }
        // reportProgress sends one report at once and arms the repeat, so each playing notice
        // refreshes the position straight away.
        if (newState == STATE_PLAYING) {
            reportProgress();
        } else {
            handler.removeMessages(MSG_REPORT_PROGRESS);
        }
        // On stop the position is reset to 0: on DLNA through NativeDlna.state and DlnaBridge.i,
        // on AirPlay through setVolume.
        if (newState == STATE_STOPPED) {
            if (dmrMode) {
                NativeDlna.state = 0;
                DlnaBridge.i(NativeDlna.state);
            } else {
                NativeAirplay.setVolume(sessionId, 0.0f);
            }
        }
    }

    /**
     * Always cancels a pending finish. With false it re-arms the timer for 7 s, so repeated stops
     * push the deadline back instead of stacking; true only cancels, which is how launchActivity
     * uses it. Holding lock keeps the cancel and the re-arm together relative to launchActivity
     * and stopInstance.
     */
    public final void scheduleIdleStop(boolean stopped) {
        synchronized (lock) {
            handler.removeMessages(MSG_FINISH_ACTIVITY);
            if (!stopped) {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_FINISH_ACTIVITY),
                        MSG_FINISH_ACTIVITY_DELAY);
            }
        }
    }
}
