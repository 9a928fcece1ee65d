/*
 * Hosts the media renderer's playback screen, playing audio, picture and video items sent by
 * another thread, and reporting each state change, position and duration through DlnaBridge and
 * the static NativeDlna fields. Callers first run ensureInstance(), which launches the activity
 * and waits on the shared lock until onCreate publishes the static instance. They then post
 * numbered messages to handler5, optionally blocking in dispatchAndWait until the UI thread has
 * handled them. Player callbacks and the Glide listener move the item to stopped and arm a delayed
 * release. Release clears the instance, and volume and mute stay in static fields across activity
 * instances.
 */
package com.renrilin.receiver.protocol.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.app.IApp;
import com.renrilin.receiver.protocol.core.NativeDlna;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.listener.AudioMediaPlayer;
import com.renrilin.receiver.protocol.listener.PlayerListener;
import com.renrilin.receiver.protocol.util.ApiHelper;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.velderex.vplayer.widget.OverlayMediaController;
import com.velderex.vplayer.widget.VideoViewEx;

import app.dial.bridge.DlnaBridge;

import java.lang.ref.WeakReference;

/**
 * This Activity maintains the player state and the playback UI.
 */
public class DMRActivity extends BaseActivity implements VideoViewEx.PreparedListener,
        VideoViewEx.ErrorListener, VideoViewEx.CompletionListener,
        VideoViewEx.TimedTextListener,
        OverlayMediaController.OverlayListener, PlayerListener.OnPreparedListener,
        PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener,
        AudioManager.OnAudioFocusChangeListener {

    /**
     * Runs every command and timer for this activity on the main looper; it holds the activity
     * weakly so delayed messages do not keep a destroyed activity alive.
     */
    public final Handler handler5 = new WeakHandler(this);
    /**
     * The one activity that commands are allowed to act on; it is written only while holding lock,
     * and is volatile so other threads read the latest value.
     */
    public static volatile DMRActivity instance;
    /**
     * Guards instance: onCreate and release() notify on it, and ensureInstance() waits on it.
     */
    public static final Object lock = new Object();
    /**
     * Player volume shared by all instances; onDestroy saves the video player's volume here so the
     * next activity starts at the same level.
     */
    public static float volume = 1.0f;
    public static boolean muted;

    public View playerOverlay;
    public TextView titleView;
    public TextView artistView;
    public TextView albumView;
    public ImageView coverView;
    public TextView currentTimeView;
    public TextView durationView;
    public ProgressBar progressBar;

    public AudioManager audioManager;
    public AudioMediaPlayer audioPlayer;

    public View audioContainer;
    public ImageView imageView;
    public ProgressBar imageProgressBar;

    public View videoContainer;
    public VideoViewEx videoView;
    public View bufferingView;
    public OverlayMediaController mediaController;
    public TextView subtitleView;

    /**
     * 2 marks a picture and 0 shows nothing; updateViews() picks the visible container from this
     * value.
     */
    public int playState = 0;  // kind of the current item: 1 = audio, 3 = video
    public int targetState = -1;  // 0 = playing, 1 = paused, 2 = opening, 3 = stopped, -1 = released

    public String mediaUri;
    public String mediaMimeType;
    /**
     * True when the playback setting is 3; video items are then handed to another app by intent
     * and the built-in video player is never started.
     */
    public boolean useExternalPlayer;

    public View rootView;
    public VeldeRexAppConfig config;

    /**
     * Set by requestAudioFocus() and cleared by release(), so focus is requested at most once per
     * hold and abandoned only if requested.
     */
    public boolean hasAudioFocus;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.buttonBrightness = 0;
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(lp);

        window.setBackgroundDrawable(null);

        // The configuration must be read before the players are built, since their player type,
        // codec use and subtitle options come from it.
        VeldeRexAppConfig config = ((IApp) getApplication()).getConfig();
        this.config = config;
        useExternalPlayer = config.getDlnaPlaybackPlayer() == 3;

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        setContentView(R.layout.dmr);

        rootView = findViewById(R.id.dmr_root_view);

        playerOverlay = findViewById(R.id.player_overlay);
        titleView = playerOverlay.findViewById(R.id.cp_overlay_title);
        artistView = playerOverlay.findViewById(R.id.cp_overlay_artist);
        albumView = playerOverlay.findViewById(R.id.cp_overlay_album);
        coverView = playerOverlay.findViewById(R.id.cp_overlay_cover);
        currentTimeView = playerOverlay.findViewById(R.id.cp_overlay_position);
        durationView = playerOverlay.findViewById(R.id.cp_overlay_duration);
        progressBar = playerOverlay.findViewById(R.id.cp_overlay_progress);

        audioPlayer = new AudioMediaPlayer(this);
        audioPlayer.preparedListener = this;
        audioPlayer.errorListener = this;
        audioPlayer.completionListener = this;

        // Player mode 3 means an external app, so the setting is passed to the built-in players
        // only for other values.
        if (!useExternalPlayer) {
            audioPlayer.playerMode = config.getDlnaPlaybackPlayer();
        }

        audioPlayer.useMediaCodec = config.isAirMirrorUseMediaCodec();

        audioContainer = findViewById(R.id.audio_container);
        imageView = audioContainer.findViewById(R.id.image_view);
        imageProgressBar = audioContainer.findViewById(R.id.cp_overlay_progress);

        videoContainer = findViewById(R.id.video_container);
        videoView = videoContainer.findViewById(R.id.video_view);
        bufferingView = videoContainer.findViewById(R.id.buffering);
        mediaController = videoContainer.findViewById(R.id.video_controller);

        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        mediaController.setOverlayListener(this);
        videoView.setMediaController(mediaController);

        videoView.setOnTimedTextListener(this);
        subtitleView = videoContainer.findViewById(R.id.subtitle_view);
        // Subtitles default to on, and a translucent black background is added only when the
        // matching preference is set.
        videoView.setSubtitleEnabled(config.preferences.getBoolean("airreceiver_subtitle", true));
        subtitleView.setTextSize(config.getSubtitleTextSize());
        if (config.preferences.getBoolean("airreceiver_subtitle_bg", false)) {
            subtitleView.setBackgroundColor(0xBF000000);
        }

        mediaController.setSubtitleListener(new ControllerClickListener());

        if (!useExternalPlayer) {
            videoView.setPlayerType(config.getDlnaPlaybackPlayer());
        }
        videoView.setUseMediaCodec(config.isAirMirrorUseMediaCodec());
        videoView.setSurfaceView(config.preferences.getBoolean("dlna_setting_playback_use_textureview", false));

        if (ApiHelper.hasHideNavigationFlag) {
            try {
                rootView.setOnSystemUiVisibilityChangeListener(
                        new SystemUiVisibilityListener());
            } catch (Throwable t) {
                // ignored
            }
        }

        boolean hasLayoutStable = ApiHelper.hasLayoutStableFlag;

        applyOverscan(this);
        updateViews();

        // Applies the static volume carried over from a previous instance, or 0 while muted, to
        // both players.
        if (muted) {
            audioPlayer.setVolume(0);
        } else {
            audioPlayer.setVolume(volume);
        }
        videoView.setVolume(muted ? 0 : volume);

        // Publishing the instance last means a thread woken in ensureInstance() sees an activity
        // whose views and players are all set up.
        synchronized (lock) {
            // Wake up ensureInstance(), which waits for this activity.
            instance = this;
            lock.notifyAll();
        }
    }

    @Override
    public final void onError2(PlayerListener mp, int errorCode, int type) {
        Log.e("DMRActivity", "onError(" + mp + "," + errorCode + "," + type + ")");
        // Audio player failure: only the current audio item is stopped and released after the
        // timeout; callbacks from a replaced activity are ignored.
        if (playState == 1 && instance == this) {
            applyState(3);

            scheduleRelease(false);
        }
    }

    @Override
    public final void onCompletion2(PlayerListener mp) {
        Log.d("DMRActivity", "onCompletion(" + mp + ")");
        if (playState == 1 && instance == this) {
            applyState(3);

            scheduleRelease(false);
        }
    }

    @Override
    public final void onTimedText(VideoViewEx mp, String text) {
        // Each cue arrives as HTML markup and is rendered with its formatting tags.
        subtitleView.setText(Html.fromHtml(text));
    }

    @Override
    public final void onHidden() {
        boolean hasLayoutStable = ApiHelper.hasLayoutStableFlag;
    }

    @Override
    public final void onShown() {
        boolean hasLayoutStable = ApiHelper.hasLayoutStableFlag;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("DMRActivity", "onActivityResult(" + requestCode + "," +
                resultCode + ", " + data + ")");

        // The external player was started with request code 1; when any result returns while a
        // video item is current, the item is marked stopped and the activity will release itself
        // after the timeout.
        if (playState == 3 && instance == this) {
            applyState(3);

            scheduleRelease(false);
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        try {
            Log.d("DMRActivity", "onAudioFocusChange: " + focusChange);
            // Focus changes never resume an item that was paused or stopped by the controller.
            if (targetState != 0) {
                // Only react while playing.
                return;
            }

            int state = playState;
            // A gain resumes the current audio or built-in video player, and every other change,
            // including transient loss, pauses it.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (state == 1) {
                    audioPlayer.start();
                } else if (state == 3) {
                    if (!useExternalPlayer) {
                        videoView.start();
                    }
                }
            } else {
                if (state == 1) {
                    audioPlayer.pause();
                } else if (state == 3) {
                    if (!useExternalPlayer) {
                        videoView.pause();
                    }
                }
            }
        } catch (Throwable t) {
            Log.e("DMRActivity", "", t);
        }
    }

    @Override
    public final void onCompletion(VideoViewEx mp) {
        Log.d("DMRActivity", "onCompletion(" + mp + ")");

        bufferingView.setVisibility(View.GONE);

        if (playState == 3 && instance == this) {
            applyState(3);

            scheduleRelease(false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Keeps the video volume for the next instance, but only if this activity is still the
        // current one (or none is), so a replaced activity does not overwrite the level.
        if (!muted && playState == 3) {
            if (instance == this || instance == null) {
                volume = videoView.getVolume();
            }
        }

        // Drops pending progress ticks and the delayed release before the players stop.
        handler5.removeCallbacksAndMessages(null);
        audioPlayer.stop();
        videoView.stop();

        // Closes the external player that startPlayback() launched with request code 1.
        if (playState == 3 && useExternalPlayer) {
            finishActivity(1);
        }

        release();
    }

    @Override
    public final boolean onError(VideoViewEx mp, int errorCode, int type) {
        Log.e("DMRActivity", "onError(" + mp + "," + errorCode + "," + type + ")");

        bufferingView.setVisibility(View.GONE);

        if (playState == 3 && instance == this) {
            applyState(3);

            scheduleRelease(false);
        }
        return true;
    }

    @Override
    public final void onPrepared(VideoViewEx mp) {
        Log.d("DMRActivity", "onPrepared(" + mp + ")");

        bufferingView.setVisibility(View.GONE);

        if (playState == 3 && instance == this) {
            // Prepare moves an opening item to stopped (3) rather than playing; the player is not
            // started here, only by a play message or a focus gain.
            if (targetState == 2) {
                applyState(3);
            }

            // Duration is reported as soon as it is known, even before playback starts.
            reportDuration();
        }
    }

    @Override
    public final void onPrepared2(PlayerListener mp) {
        Log.d("DMRActivity", "onPrepared(" + mp + ")");

        if (playState == 1 && instance == this) {
            if (targetState == 2) {
                applyState(3);
            }

            reportDuration();
        }
    }

    public final void release() {
        synchronized (lock) {
            try {
                // Failures in abandoning focus are logged so the instance is still cleared below.
                if (hasAudioFocus) {
                    audioManager.abandonAudioFocus(this);
                    hasAudioFocus = false;
                }
            } catch (Throwable t) {
                Log.e("DMRActivity", "", t);
            }

            // Skipped while the activity is already finishing.
            if (!isFinishing()) {
                postUiAction();
            }

            // Only the current activity resets the reported state and clears instance; notifyAll
            // wakes any thread waiting on lock.
            if (instance == this) {
                applyState(-1);
                instance = null;
                lock.notifyAll();
            }
        }
    }

    public final void applyState(int state) {
        targetState = state;
        // Released (-1) zeroes both the reported position and duration before the state goes to
        // DlnaBridge.h.
        if (state == -1) {
            NativeDlna.state = 0;
            NativeDlna.count = 0;
        }
        DlnaBridge.h(state);
        // Entering playing (0) for audio or video starts the once-a-second progress loop; any
        // other state removes the pending tick, which ends the loop.
        if (state == 0) {
            if (playState == 3 || playState == 1) {
                refreshProgress();
            }
        } else {
            if (playState == 3 || playState == 1) {
                handler5.removeMessages(8);
            }
        }
        // Stopped (3) resets the reported position to 0 seconds and passes it to DlnaBridge.i.
        if (state == 3) {
            // reset position
            NativeDlna.state = 0;
            DlnaBridge.i(NativeDlna.state);
        }
    }

    public final void requestAudioFocus() {
        try {
            // Marks focus as held after any request that does not throw, so later calls do not ask
            // again and release() abandons it.
            if (!hasAudioFocus) {
                int result = audioManager.requestAudioFocus(this,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.e("DMRActivity", "failed to request audio focus");
                }
                hasAudioFocus = true;
            }
        } catch (Throwable t) {
            Log.e("DMRActivity", "", t);
        }
    }

    /**
     * Message codes: 1 start item, 2 play, 3 pause, 4 stop, 5 seek, 6 apply volume, 7 apply mute,
     * 8 progress tick, 9 release.
     */
    public static class WeakHandler extends Handler {

        public final WeakReference activityRef;

        public WeakHandler(final DMRActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            DMRActivity activity = (DMRActivity) activityRef.get();
            final Object lock = msg.obj;
            // Commands meant for an activity that was collected or replaced are dropped, but the
            // sender is still woken so it does not wait the full timeout.
            if (activity == null || activity != instance) {
                // activity has been finished or been replaced by other activity.
                if (lock != null) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
                return;
            }

            try {
                // msg.obj serves both as the command argument and as the monitor the sender waits
                // on; for code 1 the item itself is that monitor.
                switch (msg.what) {
                    case 1:
                        activity.startPlayback((NativeDlna.ItemBean) msg.obj);
                        break;

                    // applyState(0) already starts the progress loop for audio and video, and the
                    // later refreshProgress() call cancels that pending tick first, so only one
                    // tick stays queued.
                    case 2:
                        activity.applyState(0);
                        if (activity.playState == 1) {
                            activity.requestAudioFocus();
                            activity.audioPlayer.start();
                        } else if (activity.playState == 3 && !activity.useExternalPlayer) {
                            activity.requestAudioFocus();
                            activity.videoView.start();
                        } else {
                            // Pictures and externally played videos have no player to start, so no
                            // progress is read for them.
                            break;
                        }
                        activity.refreshProgress();
                        break;

                    case 3:
                        activity.applyState(1);
                        if (activity.playState == 1) {
                            activity.audioPlayer.pause();
                        } else if (activity.playState == 3) {
                            activity.videoView.pause();
                        }
                        break;

                    // Stopping an external video closes the activity started for it; every branch
                    // then marks the item stopped and arms the delayed release.
                    case 4:
                        if (activity.playState == 1) {
                            activity.audioPlayer.stop();
                        } else if (activity.playState == 3) {
                            if (activity.useExternalPlayer) {
                                activity.finishActivity(1);
                            } else {
                                activity.videoView.stop();
                            }
                        }
                        activity.applyState(3);

                        activity.scheduleRelease(false);
                        break;

                    case 5:
                        // The unit of msg.arg1 is second.
                        if (activity.playState == 1) {
                            // arg1 is in whole seconds; 90 becomes 90000 ms for either player.
                            activity.audioPlayer.seekTo((long) (msg.arg1 * 1000.0f));
                        } else if (activity.playState == 3) {
                            if (!activity.useExternalPlayer) {
                                activity.videoView.seekTo((int) (msg.arg1 * 1000.0f));
                            }
                        }
                        break;

                    // Code 6 pushes the static volume unless muted, while code 7 applies 0 when
                    // muted and the volume otherwise, so unmuting uses code 7.
                    case 6:
                        if (muted) {
                            break;
                        }

                        activity.audioPlayer.setVolume(volume);
                        activity.videoView.setVolume(volume);
                        break;

                    case 7:
                        float volume = muted ? 0.0f : DMRActivity.volume;
                        activity.audioPlayer.setVolume(volume);
                        activity.videoView.setVolume(volume);
                        break;

                    case 8:
                        activity.refreshProgress();
                        break;

                    // Runs when the release armed by scheduleRelease() fires.
                    case 9:
                        activity.release();
                        break;
                }
            } catch (Throwable t) {
                Log.e("DMRActivity", "", t);
            }

            // Exceptions are caught above so this notification always reaches a sender blocked in
            // dispatchAndWait.
            if (lock != null) {
                // Wake up the waiting sender.
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        }
    }

    /**
     * Copies the item's title, url and position fields into mediaUri, mediaMimeType and playState,
     * then shows the matching container before opening the media.
     */
    public final void startPlayback(NativeDlna.ItemBean item) {
        mediaUri = item.title;
        mediaMimeType = item.url;
        playState = item.position;

        updateViews();

        // Audio and built-in video stay in opening (2) until their prepared callback; a picture
        // stays there until Glide reports a result.
        if (playState == 1) {
            applyState(2);

            audioPlayer.open(mediaUri);
        } else if (playState == 2) {
            applyState(2);
            imageProgressBar.setVisibility(View.VISIBLE);
            Glide.with(this).load(mediaUri).listener(new ImageLoadListener()).into(imageView);
            return;
        } else if (playState == 3) {
            // With an external player, the video is handed to another app by intent and the item
            // is marked stopped at once, since this activity no longer drives its playback.
            if (useExternalPlayer) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);

                    String cn = config.preferences.getString(
                            "dlna_setting_external_player_cm", "");
                    // The preference holds "package/class"; for example "a.b/a.b.Main" gives
                    // ComponentName("a.b", "a.b.Main"), and a value without a slash lets the
                    // system choose the app.
                    if (cn != null && cn.indexOf('/') != -1) {
                        String[] a = cn.split("/");
                        i.setComponent(new ComponentName(a[0], a[1]));
                    }

                    i.setDataAndType(Uri.parse(mediaUri), mediaMimeType);

                    startActivityForResult(i, 1);
                } catch (Throwable t) {
                    Log.e("DMRActivity", "", t);

                    // If the named component cannot be started, the same intent is retried without
                    // a component so any app that handles the URI and type can open it.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.parse(mediaUri), mediaMimeType);
                        startActivityForResult(i, 1);
                    } catch (Throwable t2) {
                        Log.e("DMRActivity", "", t2);
                    }
                }

                applyState(3);
                return;
            } else {
                // The buffering indicator stays visible until onPrepared, onError or onCompletion
                // hides it.
                bufferingView.setVisibility(View.VISIBLE);
                applyState(2);
                videoView.setVideoPath(mediaUri);
            }
        }
    }

    public final void updateViews() {

        // Exactly one container is shown for audio, picture or built-in video; playState 0,
        // unknown values and external video show none.
        switch (playState) {
            case 0:
            default:
                playerOverlay.setVisibility(View.GONE);
                audioContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                break;

            case 1: {
                playerOverlay.setVisibility(View.VISIBLE);
                audioContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);

                // The audio overlay shows the platform's unknown-name string for title, artist and
                // album and the default cover image.
                if (TextUtils.isEmpty(null)) {
                    titleView.setText(android.R.string.unknownName);
                } else {
                    titleView.setText(null);
                }

                if (TextUtils.isEmpty(null)) {
                    artistView.setText(android.R.string.unknownName);
                } else {
                    artistView.setText(null);
                }

                if (TextUtils.isEmpty(null)) {
                    albumView.setText(android.R.string.unknownName);
                } else {
                    albumView.setText(null);
                }

                if (TextUtils.isEmpty(null)) {
                    coverView.setImageResource(R.drawable.default_cover);
                }
                break;
            }

            case 2:
                playerOverlay.setVisibility(View.GONE);
                audioContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                break;

            case 3:
                if (useExternalPlayer) {
                    playerOverlay.setVisibility(View.GONE);
                    audioContainer.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                } else {
                    playerOverlay.setVisibility(View.GONE);
                    audioContainer.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.VISIBLE);

                    // Focus goes to the video view so key input reaches it and its controller.
                    videoView.requestFocus();
                }
                break;
        }
    }

    /**
     * Called once the player is prepared; a failed duration read leaves d at 0, so 0 seconds is
     * reported.
     */
    public final void reportDuration() {
        if (playState != 3 && playState != 1) {
            return;
        }

        int d = 0;
        try {
            if (playState == 1) {
                d = (int) audioPlayer.getDuration();
            } else {
                d = videoView.getDuration();
            }
        } catch (Throwable t) {
            Log.e("DMRActivity", Log.getStackTraceString(t));
        }

        // Milliseconds are truncated to whole seconds; 215999 ms reports 215.
        NativeDlna.count = d / 1000;
        DlnaBridge.j(NativeDlna.count);
    }

    /**
     * Any pending release is cancelled first, so at most one is queued; with immediate true
     * nothing new is posted, which is how ensureInstance() keeps a reused activity alive.
     */
    public final void scheduleRelease(boolean immediate) {
        synchronized (lock) {
            handler5.removeMessages(9);

            if (!immediate) {
                // Auto release
                handler5.sendMessageDelayed(handler5.obtainMessage(9), TIMEOUT);
            }
        }
    }

    public final void refreshProgress() {
        // Only audio and video items report progress.
        if (playState != 3 && playState != 1) {
            return;
        }

        // Only the audio item updates the on-screen time and bar; for video the values are read
        // and reported only.
        int interval = 1000;
        int p = 0;
        int d = 0;
        try {
            if (playState == 1) {
                p = (int) audioPlayer.getCurrentPosition();
                d = (int) audioPlayer.getDuration();

                currentTimeView.setText(formatTime(this, p));
                durationView.setText(formatTime(this, d));

                int m = progressBar.getMax();
                if (d > 0) {
                    // Widens to long before multiplying so long items do not overflow; with max
                    // 1000, position 90000 ms and duration 180000 ms the bar shows 500.
                    progressBar.setProgress((int) ((long) m * p / d));
                } else {
                    progressBar.setProgress(0);
                }
            } else {
                p = videoView.getCurrentPosition();
                d = videoView.getDuration();
            }
        } catch (Throwable t) {
            Log.e("DMRActivity", Log.getStackTraceString(t));
        }

        try {
            // A zero or unknown duration leaves the previously reported duration unchanged.
            if (d > 0) {
                NativeDlna.count = d / 1000;
                DlnaBridge.j(NativeDlna.count);
            }
        } catch (Throwable t) {
            // ignore
        }
        // Position is reported in whole seconds; 65400 ms becomes 65.
        NativeDlna.state = p / 1000;
        DlnaBridge.i(NativeDlna.state);

        // Updates current position every 1s.
        handler5.removeMessages(8);
        // The tick reschedules itself until applyState() leaves playing or onDestroy clears the
        // handler.
        handler5.sendMessageDelayed(handler5.obtainMessage(8), interval);
    }

    /**
     * Installed on the controller's subtitle control; it pauses the built-in video without
     * changing targetState, so the reported state remains playing.
     */
    public class ControllerClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // When the user clicks the player, pause the video.
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    /**
     * A shown picture is reported as playing (0); one that fails to load stops (3) as a failed
     * audio or video item does.
     */
    public class ImageLoadListener implements RequestListener<Drawable> {

        /**
         * Returning false in both callbacks lets Glide go on to set the image or error result on
         * the target.
         */
        @Override
        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                             DataSource dataSource, boolean isFirstResource) {
            imageProgressBar.setVisibility(View.GONE);
            // Only the current activity showing a picture reports it as playing.
            if (playState == 2 && instance == DMRActivity.this) {
                applyState(0);
            }
            return false;
        }

        @Override
        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                          boolean isFirstResource) {
            Log.e("DMRActivity", "onLoadFailed(" + model + ")", e);
            imageProgressBar.setVisibility(View.GONE);
            if (playState == 2 && instance == DMRActivity.this) {
                applyState(3);

                scheduleRelease(false);
            }
            return false;
        }
    }

    /**
     * Registered in onCreate only when hasHideNavigationFlag is set; it does not react to any
     * change.
     */
    public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

        @Override
        public final void onSystemUiVisibilityChange(int visibility) {
        }
    }

    /**
     * Sends a command to the handler's looper and, when msg.obj is non-null, blocks up to 7000 ms
     * until handleMessage() notifies that object.
     */
    public static void dispatchAndWait(Handler handler, Message msg) {
        // On the handler's own thread the message is handled directly, because waiting there would
        // block the looper that has to run it.
        if (Looper.myLooper() == handler.getLooper()) {
            handler.dispatchMessage(msg);
        } else {
            Object o = msg.obj;

            if (o == null) {
                handler.sendMessage(msg);
                return;
            }

            // Sending while holding the monitor means the handler cannot notify before wait()
            // starts, since it must take the same monitor; wait() releases it while blocking.
            synchronized (o) {
                handler.sendMessage(msg);
                try {
                    msg.obj.wait(7000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; 125000 gives 2 and 5 in the
     * minutes-seconds format, and 3725000 gives 1, 2 and 5 in the hours format.
     */
    public static String formatTime(DMRActivity activity, int millis) {
        int seconds = millis / 1000;
        int hour = seconds / 3600;
        int minute = (seconds -= 3600 * hour) / 60;
        seconds -= minute * 60;

        if (hour == 0) {
            return String.format(activity.getString(R.string.media_controller_time_m_s),
                    minute, seconds);
        }
        return String.format(activity.getString(R.string.media_controller_time_h_mm_ss),
                hour, minute, seconds);
    }

    /**
     * Called before commands are sent: reuses a live activity by cancelling its pending release,
     * otherwise starts a new one and blocks until onCreate sets instance.
     */
    public static void ensureInstance() {
        try {
            synchronized (lock) {
                if (instance != null && !instance.isFinishing()) {
                    // Cancel the pending release of the current activity.
                    instance.scheduleRelease(true);
                } else {
                    instance = null;
                }

                // At most three launches, each waiting up to TIMEOUT, so a caller may block for
                // about 21 seconds before giving up.
                for (int countdown = 3; instance == null && countdown > 0; countdown--) {
                    Context context = VeldeRexAppImpl.getMediaApp();
                    Intent i = new Intent(context, DMRActivity.class);
                    // The application context is not an activity, so the new-task flag is needed
                    // to start one from it.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                    // Wait until onCreate() registers the new instance.
                    try {
                        // wait() releases lock, letting onCreate enter its synchronized block and
                        // notify; a notify from release() also wakes it, and the loop checks
                        // instance again.
                        lock.wait(TIMEOUT);
                    } catch (InterruptedException e) {
                        Log.d("DMRActivity", "", e);
                    }
                }

                // Failure is only logged; callers then post commands that WeakHandler drops
                // because no instance matches.
                if (instance == null) {
                    Log.e("DMRActivity", "Failed to initialize DMRActivity");
                }
            }
        } catch (Throwable t) {
            Log.e("DMRActivity", "", t);
        }
    }

    /**
     * Milliseconds used both for the delayed auto release and for each wait in ensureInstance().
     */
    private static final int TIMEOUT = 7000;
}
