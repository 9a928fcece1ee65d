/*
 * Hosts video playback in a FrameLayout. It creates a SurfaceView or TextureView child in
 * setSurfaceView and drives one of two players, the platform MediaPlayer or
 * com.velderex.vplayer.MediaPlayer, onto that child's Surface. A video opens only when both a URI
 * (openVideo) and a surface (from the holder or texture callbacks) are present; whichever arrives
 * last calls openVideoInternal, which picks the player from tlsPsk, playerType and the URI. Inner
 * listener classes turn each player's callbacks into the shared currentState/targetState pair, the
 * cached video size and the public listener interfaces, and the system player's error path can
 * retry with the software player. Start, pause and seek requests made before preparation are
 * stored in targetState and seekWhenPrepared and applied in onPrepared, while onMeasure fits the
 * view to the video's proportions.
 */
package com.velderex.vplayer.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.renrilin.receiver.protocol.core.OemDetector;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays video through either the system MediaPlayer or the software com.velderex.vplayer player.
 * Only one of mediaPlayer and vPlayer is non-null at a time, because every open path first
 * releases both. Every operation checks mediaPlayer first.
 */
public class VideoViewEx extends FrameLayout implements MediaController.IPlayer {
    /** The subtitle uri. */
    private Uri subtitleUri;

    /** The subtitle sync delay. */
    private int subtitleSyncDelay = 500;

    /** The subtitle track index. */
    private int subtitleTrackIndex = -1;

    /** The subtitle enabled. */
    private boolean subtitleEnabled = true;

    /** The video URI. */
    private Uri videoUri;

    /**
     * When non-empty, openVideoInternal always picks the software player, and openVpPlayer passes
     * the key as the "tls_psk" option; a change only applies at the next open.
     */
    private String tlsPsk;

    /**
     * Read only in openVpPlayer, which hands it to the new software player before its data source
     * is set, so a change only affects players opened afterwards.
     */
    private boolean useMediaCodec;

    /** Additional video header. */
    private Map<String, String> videoHeaders;

    /** The player type. */
    private int playerType = 0;

    /** Whether YouTube HD is requested. */
    private boolean isYouTubeHD = false;

    /** The current state. */
    private int currentState = STATE_IDLE;

    /**
     * The state the caller asked for, kept separate from currentState so start() or pause() called
     * during preparation can be applied by the prepared callbacks; only a full release, stop,
     * completion or error resets it.
     */
    private int targetState = STATE_IDLE; // [3] playing, [4] pause
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Filled from the software player's sample aspect ratio and set to null by the system player's
     * size callback; onMeasure reads it only when it is non-null and its first entry is non-zero.
     */
    private int[] aspectRatio;
    private View displayView;
    /**
     * Null until surfaceCreated or onSurfaceTextureAvailable runs, and cleared when the surface is
     * destroyed; openVideoInternal does nothing while it is null.
     */
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    /**
     * Cached player duration; both open paths set it to -1 so getDuration asks the new player once
     * playback is possible.
     */
    private int duration;
    /**
     * Starts true; fullscreen() flips it and onMeasure reads it to decide whether a small video
     * may keep its own pixel size.
     */
    private boolean fullscreen = true;
    private MediaController mediaController;
    private MediaLoadTask subtitleTask;

    /**
     * Seek target in milliseconds saved while no player can seek; the prepared callbacks replay it
     * and openVideo resets it to 0.
     */
    private int seekWhenPrepared; // recording the seek position while
    // preparing
    private float volume = 1.0f;
    /**
     * Reset to 0 by each open and overwritten by both buffering callbacks.
     */
    private int bufferPercentage;
    private boolean canPause;
    private boolean canSeekBackward;
    private boolean canSeekForward;
    private WeakHandler handler;
    private MediaPlayer mediaPlayer = null;
    private com.velderex.vplayer.MediaPlayer vPlayer = null;
    /**
     * These listener objects are created once per view and reused for every player instance; as
     * inner classes they write this view's fields directly.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPreparedListener();
    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaVideoSizeChangedListener();
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaCompletionListener();
    private MediaPlayer.OnErrorListener onErrorListener = new MediaErrorListener();
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaBufferingUpdateListener();
    private MediaPlayer.OnInfoListener onInfoListener = new MediaInfoListener();
    private com.velderex.vplayer.MediaPlayer.OnVideoSizeChangedListener vpVideoSizeChangedListener = new VpVideoSizeChangedListener();
    private com.velderex.vplayer.MediaPlayer.OnPreparedListener vpPreared = new VpPrepared();
    private com.velderex.vplayer.MediaPlayer.OnCompletionListener vpCompletionListener = new VpCompletionListener();
    private com.velderex.vplayer.MediaPlayer.OnErrorListener vpErrorListener = new VpErrorListener();
    private com.velderex.vplayer.MediaPlayer.OnBufferingUpdateListener vpBufferingUpdateListener = new VpBufferingUpdateListener();
    private com.velderex.vplayer.MediaPlayer.OnInfoListener vpInfoListener = new VpInfoListener();
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private onBufferingUpdateListener bufferingUpdateListener;
    private TimedTextListener timedTextListener;

    /**
     * Both constructors run initVideoView to zero the video size, reset both states, take focus
     * for key events and create the handler; no display child exists until setSurfaceView is
     * called.
     */
    public VideoViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    public VideoViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initVideoView();
    }

    /**
     * These static accessors read and write private fields of the given view directly, with no
     * layout request, player call or state check, so a caller using them must keep sizes and
     * states consistent itself.
     */
    public static onBufferingUpdateListener getBufferingUpdateListener(VideoViewEx videoViewEx) {
        return videoViewEx.bufferingUpdateListener;
    }

    public static CompletionListener getCompletionListener(VideoViewEx videoViewEx) {
        return videoViewEx.completionListener;
    }

    public static ErrorListener getErrorListener(VideoViewEx videoViewEx) {
        return videoViewEx.errorListener;
    }

    public static int getPlayerTypeOf(VideoViewEx videoViewEx) {
        return videoViewEx.playerType;
    }

    public static int getTargetState(VideoViewEx videoViewEx) {
        return videoViewEx.targetState;
    }

    public static InfoListener getInfoListener(VideoViewEx videoViewEx) {
        return videoViewEx.infoListener;
    }

    public static int getSeekWhenPrepared(VideoViewEx videoViewEx) {
        return videoViewEx.seekWhenPrepared;
    }

    public static MediaController getMediaController(VideoViewEx videoViewEx) {
        return videoViewEx.mediaController;
    }

    public static PreparedListener getPreparedListener(VideoViewEx videoViewEx) {
        return videoViewEx.preparedListener;
    }

    public static Surface getSurface(VideoViewEx videoViewEx) {
        return videoViewEx.surface;
    }

    public static SurfaceHolder getSurfaceHolder(VideoViewEx videoViewEx) {
        return videoViewEx.surfaceHolder;
    }

    public static int getVideoHeight(VideoViewEx videoViewEx) {
        return videoViewEx.videoHeight;
    }

    public static int getVideoWidth(VideoViewEx videoViewEx) {
        return videoViewEx.videoWidth;
    }

    public static void setAspectRatio(VideoViewEx videoViewEx, int[] iArr) {
        videoViewEx.aspectRatio = iArr;
    }

    /**
     * Writes the raw state code; values 2 through 5 make isInPlaybackState true whenever a player
     * exists, so player methods are then called without checking that the player is prepared.
     */
    public static void setCurrentState(VideoViewEx videoViewEx, int i) {
        videoViewEx.currentState = i;
    }

    public static void setTargetState(VideoViewEx videoViewEx, int i) {
        videoViewEx.targetState = i;
    }

    public static void setSurfaceWidth(VideoViewEx videoViewEx, int i) {
        videoViewEx.surfaceWidth = i;
    }

    public static void setSurfaceHeight(VideoViewEx videoViewEx, int i) {
        videoViewEx.surfaceHeight = i;
    }

    public static void setBufferPercentage(VideoViewEx videoViewEx, int i) {
        videoViewEx.bufferPercentage = i;
    }

    /**
     * These three setters can only turn a capability on; the prepared callbacks set the same
     * fields to true, and no code shown turns them off.
     */
    public static void setCanPause(VideoViewEx videoViewEx) {
        videoViewEx.canPause = true;
    }

    public static void setCanSeekBackward(VideoViewEx videoViewEx) {
        videoViewEx.canSeekBackward = true;
    }

    public static void setCanSeekForward(VideoViewEx videoViewEx) {
        videoViewEx.canSeekForward = true;
    }

    public static void setSurface(VideoViewEx videoViewEx, Surface surface) {
        videoViewEx.surface = surface;
    }

    public static void setVideoHeight(VideoViewEx videoViewEx, int i) {
        videoViewEx.videoHeight = i;
    }

    public static void setVideoWidth(VideoViewEx videoViewEx, int i) {
        videoViewEx.videoWidth = i;
    }

    /**
     * Reset subtitle selection.
     * 
     * @param subtitleFile
     *            the closed captions file to read
     */
    public void resetSubtitleSelection(Uri subtitleFile) {
        /* invalidate subtitle existing selection and set "none" selection */
        subtitleTrackIndex = -1;
        if (subtitleTask != null)
            subtitleTask.cancel(true);
        subtitleTask = null;
    }

    @Override
    public boolean canFastForward() {
        return canSeekForward;
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    @Override
    public boolean canRewind() {
        return canSeekBackward;
    }

    /**
     * Loads a subtitle source asynchronously.
     * 
     * @param subtitleSource
     *            the source
     */
    public void loadSubtitle(Uri subtitleSource) {
        loadSubtitleAsync(subtitleSource, null);
    }

    /**
     * Cancels any load still running first, so only the most recent request is in flight; a null
     * source leaves subtitleUri null and starts no task, and loadSubtitle passes a null encoding.
     */
    public void loadSubtitleAsync(Uri subtitleSource, String encoding) {
        // Kill any task already running
        if (subtitleTask != null) {
            subtitleTask.cancel(true);
            subtitleTask = null;
        }
        subtitleUri = subtitleSource;
        if (subtitleUri != null) {
            subtitleTask = new MediaLoadTask(VideoViewEx.this, subtitleUri, encoding);
            subtitleTask.execute();
        }
    }

    /**
     * The toggle has no effect until the next measure pass, which requestLayout schedules.
     */
    @Override
    public void fullscreen() {
        fullscreen = !fullscreen;
        requestLayout();
    }

    @Override
    public int getBufferPercentage() {
        // The cached value comes from the buffering callbacks and is reset to 0 by each open; with
        // no player the method returns 0 whatever is cached.
        if (mediaPlayer != null || vPlayer != null)
            return bufferPercentage;
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 while idle, preparing or in error, because the players' positions are not read
        // in those states.
        if (isInPlaybackState()) {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            } else if (vPlayer != null) {
                return vPlayer.getCurrentPosition();
            }
        }
        return 0;
    }

    @Override
    public int getDuration() {
        // Caches the first positive duration: with duration at -1 after an open, the first call
        // once prepared queries the player, say 90000, and later calls return 90000 without asking
        // again. A player that reports 0 is queried on every call, and outside playback the cache
        // is reset to -1.
        if (isInPlaybackState()) {
            if (duration > 0)
                return duration;

            if (mediaPlayer != null)
                duration = mediaPlayer.getDuration();
            else if (vPlayer != null)
                duration = vPlayer.getDuration();

            return duration;
        }
        else
            duration = -1;

        return duration;
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getSubtitleSyncDelay() {
        return subtitleSyncDelay;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public boolean isPlaying() {
        // Checks which player exists before isInPlaybackState, so the result is false with no
        // player and otherwise follows that player's own isPlaying.
        if (mediaPlayer != null) {
            return isInPlaybackState() && mediaPlayer.isPlaying();
        } else if (vPlayer != null) {
            return vPlayer != null && isInPlaybackState() && vPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Stores the URI and headers before opening so that, if no surface exists yet, the surface
     * callbacks can open them later; only the software player receives the headers, since
     * openSystemPlayer passes just the URI.
     */
    public void openVideo(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        videoHeaders = headers;
        seekWhenPrepared = 0;
        openVideoInternal();
        requestLayout();
        invalidate();
    }

    /**
     * With full false (before reopening) the surface is detached from each player before reset and
     * release, and targetState survives so an earlier start() carries over to the new player. With
     * full true (surface destroyed) the surface is not detached, targetState returns to idle and
     * queued subtitle updates are removed.
     */
    public void releasePlayers(boolean full) {
        if (mediaPlayer != null) {
            if (!full)
                mediaPlayer.setSurface(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (vPlayer != null) {
            if (!full)
                vPlayer.setSurface(null);
            vPlayer.reset();
            vPlayer.release();
            vPlayer = null;
        }

        currentState = STATE_IDLE;

        if (full) {
            targetState = STATE_IDLE;
            cancelSubtitleUpdate();
        }
    }

    /**
     * Example: seekTo(5000) while preparing only stores 5000 in seekWhenPrepared; the prepared
     * callback then calls seekTo(5000) again, now in the prepared state, which seeks the player
     * and sets msec to 0 so the stored target is cleared.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(msec);
            } else if (vPlayer != null) {
                vPlayer.seekTo(msec);
            }
            msec = 0;
        }
        seekWhenPrepared = msec;
    }

    /**
     * The old controller is hidden before it is replaced; the new one is bound only when a player
     * exists, and the open methods bind it otherwise.
     */
    public void setMediaController(MediaController controller) {
        if (mediaController != null)
            mediaController.hide();
        mediaController = controller;
        attachMediaController();
    }

    public void setOnBufferingUpdateListener(onBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnTimedTextListener(TimedTextListener listener) {
        timedTextListener = listener;
    }

    /**
     * Sets the player type.
     * 
     * @param playerType
     *            the new player type
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * Schedules a subtitle update only when the flag actually changes, so repeated calls with the
     * same value post nothing.
     */
    public void setSubtitleEnabled(boolean enabled) {
        if (subtitleEnabled != enabled) {
            subtitleEnabled = enabled;
            scheduleSubtitleUpdate();
        }
    }

    public void setSubtitleSyncDelay(int msecs) {
        subtitleSyncDelay = msecs;
    }

    /**
     * Must be called before playback can start, because only the new child's callbacks supply a
     * surface. Each call removes the previous child, and with a TextureView surfaceHolder stays
     * null, so the prepared and size callbacks skip setFixedSize.
     */
    public void setSurfaceView(boolean isTexture) {
        SurfaceView surface;
        if (displayView != null) {
            removeView(displayView);
        }
        if (isTexture) {
            displayView = new TextureView(getContext());
            surfaceHolder = null;
            ((TextureView) displayView).setSurfaceTextureListener(new TextureSurfaceListener());
        } else {
            displayView = surface = new SurfaceView(getContext());
            SurfaceHolder holder = surface.getHolder();
            surfaceHolder = holder;
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(new SurfaceHolderCallback());
        }
        // Index 0 puts the display first among the children, so it is drawn beneath any other
        // child of this layout.
        addView(displayView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Parses the string into a URI and opens it without extra headers.
     */
    public void setVideoPath(String videoPath) {
        setVideoURI(Uri.parse(videoPath));
    }

    public void setVideoURI(Uri videoUri) {
        openVideo(videoUri, null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only a SurfaceView child is given the new visibility; a TextureView child keeps its own.
        if (displayView != null && displayView instanceof SurfaceView) {
            displayView.setVisibility(visibility);
        }
    }

    /**
     * The value is stored before any player call, so a volume set before opening is still applied,
     * because both open paths call setVolume with this.volume; any exception thrown by the player
     * is swallowed.
     */
    @Override
    public void setVolume(float volume) {
        try {
            this.volume = volume;
            if (mediaPlayer != null)
                mediaPlayer.setVolume(this.volume, this.volume);
            else if (vPlayer != null)
                vPlayer.setVolume(this.volume, this.volume);
        } catch (Throwable ignored) {
            // ignored
        }
    }

    /**
     * targetState is set even when no prepared player exists, so a start() during preparation is
     * applied by the prepared callback instead of being lost.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            } else if (vPlayer != null) {
                vPlayer.start();
            }
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    /**
     * Unlike releasePlayers, this calls stop() on each player before release and skips reset, then
     * clears both states and any queued subtitle update.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vPlayer != null) {
            vPlayer.stop();
            vPlayer.release();
            vPlayer = null;
        }
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        cancelSubtitleUpdate();
    }

    /**
     * True only while the system player exists; it is false while the software player is active.
     */
    public boolean hasMediaPlayer() {
        return mediaPlayer != null;
    }

    /**
     * Binds the controller only when a player exists; the controller stays disabled during
     * preparation because isInPlaybackState is false then, and the prepared callbacks enable it.
     */
    private void attachMediaController() {
        if ((mediaPlayer != null || vPlayer != null) && mediaController != null) {
            mediaController.setMediaPlayer(this);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setUseMediaCodec(boolean useMediaCodec) {
        this.useMediaCodec = useMediaCodec;
    }

    /**
     * Sets the TLS pre-shared key.
     *
     */
    public void setTlsPsk(String tlsPsk) {
        // A new key changes player choice and options only at the next openVideoInternal; a player
        // that is already open keeps its settings.
        this.tlsPsk = tlsPsk;
    }

    /**
     * Sets the youtube hd.
     * 
     * @param isYouTubeHD
     *            the new youtube hd
     */
    public void setYouTubeHD(boolean isYouTubeHD) {
        this.isYouTubeHD = isYouTubeHD;
    }

    /**
     * Keys are handled only while a player can play and a controller is set. Play and play-pause
     * keys only ever start playback and stop and pause keys only pause; all four are consumed even
     * when nothing changes. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isInPlaybackState() && mediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    start();
                    mediaController.hide();
                } else if (vPlayer != null && !vPlayer.isPlaying()) {
                    start();
                    mediaController.hide();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.showDefault();
                } else if (vPlayer != null && vPlayer.isPlaying()) {
                    pause();
                    mediaController.showDefault();
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only logs the bounds; the child gets its size from the superclass layout.
        super.onLayout(changed, left, top, right, bottom);
        Log.i("VideoViewEx", "onLayout (" + changed + ", " + left + ", " + top + ", " + (right - left) + ", "
                + (bottom - top) + ")");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("VideoViewEx", "onMeasure (" + videoWidth + ", " + videoHeight + ")");

        Log.i("VideoViewEx", "onMeasure (" + View.MeasureSpec.toString(widthMeasureSpec) + ", "
                + View.MeasureSpec.toString(heightMeasureSpec) + ")");

        int viewWidth = videoWidth;
        int viewHeight = videoHeight;
        if (aspectRatio != null && aspectRatio[0] != 0) {
            Log.i("VideoViewEx", "onMeasure aspect " + aspectRatio[0] + "/" + aspectRatio[1]);
        }

        // getDefaultSize returns the video dimension for an UNSPECIFIED spec and the offered size
        // for AT_MOST or EXACTLY.
        int width = getDefaultSize(viewWidth, widthMeasureSpec);
        int height = getDefaultSize(viewHeight, heightMeasureSpec);
        if (viewWidth > 0 && viewHeight > 0) {
            // In windowed mode, a video smaller than the offered space in both dimensions keeps
            // its own pixel size instead of being scaled up.
            if (!fullscreen && (width > viewWidth && height > viewHeight)) {
                Log.i("VideoViewEx", "not fullscreen, fixed to video w/h");
            } else {
                // Comparing the cross products avoids floating point. Example: video 1920x1080 in
                // 1000x1000 gives wf 1920000 and hf 1080000, so wf > hf; the height becomes
                // 1080000/1920 = 562 (integer division drops the .5) and the width becomes 1000.
                int wf = viewWidth * height;
                int hf = width * viewHeight;

                if (wf > hf) {
                    Log.i("VideoViewEx", "image too tall, correcting");
                    viewHeight = hf / viewWidth;
                    viewWidth = width;
                } else if (wf < hf) {
                    Log.i("VideoViewEx", "image too wide, correcting");
                    viewWidth = wf / viewHeight;
                    viewHeight = height;
                } else {
                    Log.i("VideoViewEx", new StringBuilder().append("aspect ratio is correct: ").append(width)
                            .append("/").append(height).append("=").append(viewWidth).append("/").append(viewHeight)
                            .toString());
                }
            }
            Log.i("VideoViewEx", "setting size: " + viewWidth + "x" + viewHeight);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
        } else {
            Log.i("VideoViewEx", "setting size: " + width + "x" + height);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isInPlaybackState() && mediaController != null) {
            toggleMediaControlsVisibility();
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Same as touch: toggles the controller while a player can play and never consumes the
        // event.
        if (isInPlaybackState() && mediaController != null) {
            toggleMediaControlsVisibility();
        }
        return false;
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    currentState = STATE_PAUSED;
                }
            } else if (vPlayer != null && vPlayer.isPlaying()) {
                vPlayer.pause();
                currentState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Relies on the handler created in initVideoView; it removes only queued subtitle-update
     * messages.
     */
    public void cancelSubtitleUpdate() {
        handler.removeMessages(MSG_SUBTITLES_UPDATE);
    }

    public void scheduleSubtitleUpdate() {
        // The message is obtained first, then queued copies are removed and the new one is sent at
        // once, leaving at most this one pending.
        Message msg = Message.obtain(handler, MSG_SUBTITLES_UPDATE);
        // Do not wait, but remove any message which might cause delay.
        handler.removeMessages(MSG_SUBTITLES_UPDATE);
        handler.sendMessage(msg);
    }

    private static final int MSG_SUBTITLES_UPDATE = 1;

    /**
     * isInPlaybackState compares against the raw codes -1, 0 and 1, so renumbering these constants
     * also requires changing that test.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /**
     * Playback is possible in the prepared, playing, paused and completed states (2 to 5), and
     * only while a player exists; idle, preparing and error make every player call a no-op.
     */
    private boolean isInPlaybackState() {
        if (mediaPlayer == null && vPlayer == null) {
            return false;
        }

        return currentState != -1 && currentState != 0 && currentState != 1;
    }

    private void resetBeforeVpOpen() {

    }

    /**
     * Focus is requested here so onKeyDown receives media keys, and the WeakHandler is created
     * once for the subtitle messages.
     */
    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        handler = new WeakHandler(VideoViewEx.this);
    }

    /**
     * Listeners are attached before the data source is set, so an early callback from the player
     * is not lost; duration and buffer percentage are reset for the new stream. prepareAsync
     * returns before preparation finishes, and MediaPreparedListener later moves the state on from
     * preparing.
     */
    private void openSystemPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            duration = -1;
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setOnInfoListener(onInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), videoUri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(this.volume, this.volume);
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;

            attachMediaController();
        } catch (IOException ex) {
            Log.w("VideoViewEx", "Unable to open content: " + videoUri, ex);
            onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            Log.w("VideoViewEx", "Unable to open content: " + videoUri, ex);
            onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (Throwable e) {
            Log.w("VideoViewEx", "Unable to open content: " + videoUri, e);
            onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Opens the video with the software player.
     */
    public void openVpPlayer() {
        try {
            HashMap<String, String> options = new HashMap<String, String>();
            resetBeforeVpOpen();

            vPlayer = new com.velderex.vplayer.MediaPlayer();
            vPlayer.setUseMediaCodec(useMediaCodec);
            vPlayer.setOnPreparedListener(vpPreared);
            vPlayer.setOnVideoSizeChangedListener(vpVideoSizeChangedListener);
            duration = -1;
            vPlayer.setOnCompletionListener(vpCompletionListener);
            vPlayer.setOnErrorListener(vpErrorListener);
            vPlayer.setOnInfoListener(vpInfoListener);
            vPlayer.setOnBufferingUpdateListener(vpBufferingUpdateListener);
            bufferPercentage = 0;
            if (videoUri.toString().startsWith("http://127.0.0.1:311") && isYouTubeHD) {
                options.put("user-agent", "AppleCoreMedia/1.0.0.12B435 (Apple TV; U; CPU OS 8_1_1 like Mac OS X; en_US)");
                options.put("youtube_hd", "1");
            }
            if (!TextUtils.isEmpty(tlsPsk)) {
                options.put("tls_psk", tlsPsk);
            }
            vPlayer.setDataSource(getContext(), videoUri, videoHeaders, options);
            vPlayer.setSurface(surface);
            vPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            vPlayer.setVolume(this.volume, this.volume);
            vPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            attachMediaController();
        } catch (IllegalArgumentException ex) {
            Log.w("VideoViewEx", "Unable to open content: " + videoUri, ex);
            vpErrorListener.onError(vPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Called from openVideo and from both surface-created callbacks, and does nothing until both a
     * URI and a surface exist. It releases any current player without clearing targetState, then
     * opens exactly one new player.
     */
    public void openVideoInternal() {
        if (videoUri == null || surface == null)
            return;

        // Sends the music-service command broadcast with command "pause", so any receiver of that
        // action can stop its own audio before this video plays.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        getContext().sendBroadcast(i);

        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        releasePlayers(false);

        if (TextUtils.isEmpty(tlsPsk) && playerType != 2
                && (!videoUri.toString().startsWith("http://127.0.0.1:311") || !OemDetector.isNonStoreBuild())) {
            openSystemPlayer();
        } else {
            openVpPlayer();
        }
    }

    /**
     * Shows the controller with its default behaviour when hidden and hides it when shown.
     */
    private void toggleMediaControlsVisibility() {
        if (mediaController.isControllerShow())
            mediaController.hide();
        else
            mediaController.showDefault();
    }

    /**
     * Holds the view through a WeakReference so queued subtitle messages do not keep a detached
     * view in memory; when the view has been collected, messages are dropped.
     */
    public static class WeakHandler extends Handler {
        /** The reference. */
        private final WeakReference<VideoViewEx> reference;

        public WeakHandler(VideoViewEx videoViewEx) {
            reference = new WeakReference<VideoViewEx>(videoViewEx);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoViewEx videoViewEx = reference.get();
            if (videoViewEx != null) {
                int what = msg.what;
            }
        }
    }

    /**
     * Supplies the surface when setSurfaceView created a TextureView. The Surface is built from
     * the texture here and opened at once; on destroy the players are fully released and the
     * Surface is released before returning.
     */
    public class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Log.i("VideoViewEx", "onSurfaceTextureAvailable(" + surfaceTexture + ", " + width + ", " + height + ")");
            surface = new Surface(surfaceTexture);
            surfaceWidth = width;
            surfaceHeight = height;
            openVideoInternal();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Log.i("VideoViewEx", "onSurfaceTextureDestroyed(" + surfaceTexture + ")");
            // after we return from this we can't use the surface any more
            if (mediaController != null) {
                mediaController.hide();
            }
            releasePlayers(true);
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // Returning true tells the framework to release the SurfaceTexture itself once this
            // returns.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            Log.i("VideoViewEx", "onSurfaceTextureSizeChanged(" + surfaceTexture + ", " + width + ", " + height + ")");
            // Only records the new size; neither a relayout nor a player call follows.
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }

    /**
     * Receives the percentage from either player, after bufferPercentage has already been updated.
     */
    public interface onBufferingUpdateListener {
        void onBufferingUpdate(VideoViewEx view, int percent);
    }

    public interface CompletionListener {

        /**
         * Called when the end of a media source has been reached during playback.
         * 
         * @param view
         *            the VideoViewEx that is reporting playback has completed
         */
        void onCompletion(VideoViewEx view);
    }

    public interface ErrorListener {

        /**
         * Called to indicate an error.
         * 
         * @param view
         *            the VideoViewEx that encountered the error
         * @param what
         *            the type of error that has occurred
         * @param extra
         *            an extra code, specific to the error. Typically implementation dependent.
         * @return True if the method handled the error, false if it didn't.
         */
        boolean onError(VideoViewEx view, int what, int extra);
    }

    /**
     * Both info adapters return this method's result to the player; with no listener set they
     * return false.
     */
    public interface InfoListener {

        /**
         * Called to indicate an info or a warning.
         * 
         * @param view
         *            the VideoViewEx that is reporting the info
         * @param what
         *            the type of info or warning.
         * @param extra
         *            an extra code, specific to the info. Typically implementation dependent.
         * @return True if the method handled the info, false if it didn't.
         */
        boolean onInfo2(VideoViewEx view, int what, int extra);
    }

    /**
     * Called from both prepared callbacks after the capability flags are set but before the video
     * size is read and any pending seek or start runs, so videoWidth and videoHeight still hold
     * their previous values.
     */
    public interface PreparedListener {
        void onPrepared(VideoViewEx view);
    }

    public interface TimedTextListener {
        void onTimedText(VideoViewEx view, String text);
    }

    /**
     * Caches the percentage for getBufferPercentage before forwarding it.
     */
    public class MediaBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
            if (bufferingUpdateListener != null)
                bufferingUpdateListener.onBufferingUpdate(VideoViewEx.this, percent);
        }
    }

    /**
     * Completed still counts as a playback state, so a later start() or seekTo goes straight to
     * the finished player.
     */
    public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (mediaController != null)
                mediaController.hide();
            if (completionListener != null)
                completionListener.onCompletion(VideoViewEx.this);
        }
    }

    /**
     * Decides between retrying with the software player and reporting the error, depending on
     * playerType.
     */
    public class MediaErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            Log.d("VideoViewEx", "Error: " + framework_err + "," + impl_err);
            // With playerType 0 the error is absorbed: releasePlayers(false) keeps targetState, so
            // a start() requested earlier is applied when the software player prepares. The public
            // error listener is not told.
            if (playerType == 0) {
                Log.d("VideoViewEx", "trying SW MediaPlayer....");
                releasePlayers(false);
                openVpPlayer();
                return true;
            } else {
                // The error state makes isInPlaybackState false, so later playback calls are
                // ignored until a new open.
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;

                if (mediaController != null)
                    mediaController.hide();

                /* If an error handler has been supplied, use it and finish. */
                if (errorListener == null || !errorListener.onError(VideoViewEx.this, framework_err, impl_err)) {

                    /*
                     * Otherwise, pop up an error dialog so the user understands what is happening.
                     */
                    if (getWindowToken() != null) {
                        getContext().getResources();

                        int message;
                        // Uses the progressive-playback message only for
                        // MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK and the generic message
                        // for every other code.
                        if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                            message = android.R.string.VideoView_error_text_invalid_progressive_playback;
                        } else {
                            message = android.R.string.VideoView_error_text_unknown;
                        }

                        // The dialog cannot be dismissed with back, so its single button, handled
                        // by ErrorRetryClickListener, is the only way to close it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(message)
                                .setPositiveButton(android.R.string.VideoView_error_button, new ErrorRetryClickListener()).setCancelable(false).create()
                                .show();
                    }
                }
                return true;
            }
        }

        /**
         * The button forwards to the completion listener, so the host handles an error
         * acknowledged by the user the same way as a finished video.
         */
        public class ErrorRetryClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (completionListener != null)
                    completionListener.onCompletion(VideoViewEx.this);
            }
        }
    }

    /**
     * Passes info events to the public InfoListener and returns its answer to the player.
     */
    public class MediaInfoListener implements MediaPlayer.OnInfoListener {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (infoListener != null)
                return infoListener.onInfo2(VideoViewEx.this, what, extra);
            return false;
        }
    }

    public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Moving to prepared makes isInPlaybackState true, which lets the seekTo and start
            // calls below reach the player.
            currentState = STATE_PREPARED;

            // Assume that video can be seeked forward/backward unless proven otherwise
            canSeekForward = true;
            canSeekBackward = true;
            canPause = true;

            if (preparedListener != null)
                preparedListener.onPrepared(VideoViewEx.this);

            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            // The size is read from the player only after the public prepared listener has run.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            int seekToPosition = seekWhenPrepared; // seekWhenPrepared may be
            // changed after seekTo()
            // call
            if (seekToPosition != 0)
                seekTo(seekToPosition);

            // With a known size the surface buffer is fixed to it, then a requested start is
            // applied, or, when paused at a non-zero position, the controller stays visible. When
            // the player reports a zero dimension, only a requested start happens.
            if (videoWidth != 0 && videoHeight != 0) {
                Log.i("VideoViewEx", "video size: " + videoWidth + "/" + videoHeight);
                if (surfaceHolder != null)
                    surfaceHolder.setFixedSize(videoWidth, videoHeight);
                if (targetState == STATE_PLAYING) {
                    start();
                    if (mediaController != null)
                        mediaController.showDefault();
                } else if (!isPlaying() && (seekToPosition != 0 || getCurrentPosition() > 0)) {
                    if (mediaController != null) {
                        // Show the media controls when we're paused into a
                        // video and make 'em stick.
                        mediaController.showController(0);
                    }
                }
            } else if (targetState == STATE_PLAYING) {
                start();
            }
        }
    }

    /**
     * Reads the size from the player rather than the callback arguments, and clears aspectRatio
     * because this player supplies none; a zero dimension leaves the surface and layout unchanged.
     */
    public class MediaVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            aspectRatio = null;

            if (videoWidth != 0 && videoHeight != 0) {
                if (surfaceHolder != null) {
                    surfaceHolder.setFixedSize(videoWidth, videoHeight);
                }
                requestLayout();
            }
        }
    }

    /**
     * Supplies the surface when setSurfaceView created a SurfaceView. Creation opens the pending
     * video, size changes are only recorded, and destruction clears the surface before a full
     * release so no reopen can use it.
     */
    public class SurfaceHolderCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.i("VideoViewEx", "surfaceChanged(" + holder + ", " + format + ", " + w + ", " + h + ")");
            surfaceWidth = w;
            surfaceHeight = h;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i("VideoViewEx", "surfaceCreated(" + holder + ")");
            // The holder's Surface is owned by the SurfaceView and is not released here, unlike
            // the texture path.
            surface = holder.getSurface();
            openVideoInternal();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i("VideoViewEx", "surfaceDestroyed(" + holder + ")");
            // after we return from this we can't use the surface any more
            surface = null;
            if (mediaController != null)
                mediaController.hide();
            releasePlayers(true);
        }
    }

    /**
     * Same as the system buffering adapter: cache the percentage, then forward it.
     */
    public class VpBufferingUpdateListener implements com.velderex.vplayer.MediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(com.velderex.vplayer.MediaPlayer vp, int percent) {
            bufferPercentage = percent;
            if (bufferingUpdateListener != null)
                bufferingUpdateListener.onBufferingUpdate(VideoViewEx.this, percent);
        }
    }

    /**
     * Mirrors MediaCompletionListener for the software player.
     */
    public class VpCompletionListener implements com.velderex.vplayer.MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(com.velderex.vplayer.MediaPlayer mp) {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (mediaController != null)
                mediaController.hide();
            if (completionListener != null)
                completionListener.onCompletion(VideoViewEx.this);
        }
    }

    /**
     * The software player has no fallback: every error sets both states to error, hides the
     * controller and is offered to the public error listener, with no dialog shown.
     */
    public class VpErrorListener implements com.velderex.vplayer.MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(com.velderex.vplayer.MediaPlayer mp, int framework_err, int impl_err) {
            Log.d("VideoViewEx", "Error: " + framework_err + "," + impl_err);

            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (mediaController != null)
                mediaController.hide();

            /* If an error handler has been supplied, use it and finish. */
            if (errorListener == null || !errorListener.onError(VideoViewEx.this, framework_err, impl_err)) {
                getWindowToken();
            }
            return true;
        }

        /**
         * Like ErrorRetryClickListener, reports the acknowledged error as a completion.
         */
        public class VpErrorRetryClickListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (completionListener != null)
                    completionListener.onCompletion(VideoViewEx.this);
            }

        }
    }

    /**
     * Passes the software player's info events to InfoListener and returns its answer.
     */
    public class VpInfoListener implements com.velderex.vplayer.MediaPlayer.OnInfoListener {

        @Override
        public boolean onInfo(com.velderex.vplayer.MediaPlayer mp, int what, int extra) {
            if (infoListener != null)
                return infoListener.onInfo2(VideoViewEx.this, what, extra);
            return false;
        }

    }

    /**
     * Mirrors MediaPreparedListener for the software player, so both players follow the same
     * prepare sequence: capabilities, public listener, size, pending seek, then pending start.
     */
    public class VpPrepared implements com.velderex.vplayer.MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(com.velderex.vplayer.MediaPlayer mp) {
            currentState = STATE_PREPARED;

            // Assume that video can be seeked forward/backward unless proven otherwise
            canSeekForward = true;
            canSeekBackward = true;
            canPause = true;
            if (preparedListener != null)
                preparedListener.onPrepared(VideoViewEx.this);
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // Example: seekWhenPrepared 5000 is copied here; seekTo(5000) then sets the field to
            // 0, but the copy still shows the controller if the video stays paused.
            int seekToPosition = seekWhenPrepared; // seekWhenPrepared may be changed after seekTo() call
            if (seekToPosition != 0)
                seekTo(seekToPosition);

            if (videoWidth != 0 && videoHeight != 0) {
                Log.i("@@@@", "video size: " + videoWidth + "/" + videoHeight);
                if (surfaceHolder != null) {
                    surfaceHolder.setFixedSize(videoWidth, videoHeight);
                }
                if (targetState == STATE_PLAYING) {
                    start();
                    if (mediaController != null)
                        mediaController.showDefault();
                } else if (!isPlaying() && (seekToPosition != 0 || getCurrentPosition() > 0)) {
                    if (mediaController != null) {
                        // Show the media controls when we're paused into a
                        // video and make 'em stick.
                        mediaController.showController(0);
                    }
                }
            } else if (targetState == STATE_PLAYING) {
                start();
            }
        }
    }

    /**
     * Unlike the system adapter, this one keeps the player's sample aspect ratio in aspectRatio,
     * and a layout pass follows only for a non-zero size.
     */
    public class VpVideoSizeChangedListener implements com.velderex.vplayer.MediaPlayer.OnVideoSizeChangedListener {
        @Override
        public void onVideoSizeChanged2(com.velderex.vplayer.MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            aspectRatio = mp.getSampleAspectRatio();
            if (videoWidth != 0 && videoHeight != 0) {

                if (surfaceHolder != null) {
                    surfaceHolder.setFixedSize(videoWidth, videoHeight);
                }
                requestLayout();
            }
        }
    }

}
