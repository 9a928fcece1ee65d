/*
 * Wraps an Android MediaPlayer behind the SDK's player interface, binding it to a SurfaceView's
 * surface. Public commands are wrapped in runnables and executed through runOnMainThread, so calls
 * from any thread reach the player on the main thread. prepareMediaPlayer turns a pending media
 * file into a fresh player, waiting for a surface when one is required. startPlayback and
 * suspendPlayback start and pause that player and notify the listener. The SurfaceHolder callbacks
 * replay a deferred preparation or start once a surface exists and pause playback when it goes
 * away.
 */
package com.melmerel.sdk.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastMediaFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;

import unnamed.ActionRunnable;
import unnamed.AdPlaybackTask;
import unnamed.EventRunnable;
import unnamed.MediaCompletionListener;
import unnamed.MediaErrorListener;
import unnamed.MediaPlayerTaskRunnable;
import unnamed.MediaPreparedListener;
import unnamed.SeekCompleteListener;
import unnamed.VastInfoListener;

/**
 * Adapts Android MediaPlayer to the SDK player contract while keeping
 * lifecycle, surface attachment and listener delivery behind one port.
 */
public final class AndroidMediaPlayerAdapter implements VastLocalMediaPlayer, SurfaceHolder.Callback {
    /**
     * The main-looper handler both marshals commands and schedules the progress poller.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SurfaceHolder surfaceHolder;
    /**
     * The poller is built around this adapter; it is posted when playback starts and removed on
     * pause or surface loss.
     */
    public final MediaProgressPoller progressUpdater = new MediaProgressPoller(this);

    /**
     * When non-null, prepareMediaPlayer reads from this file's descriptor instead of the media
     * file's URL.
     */
    public File localFile;
    public MediaPlayer mediaPlayer;
    /**
     * Media file awaiting preparation; prepareMediaPlayer sets it back to null once preparation
     * begins, so a later surfaceCreated does not prepare it twice.
     */
    public VastMediaFile mediaFile;
    public VastPlayer.Listener listener;
    public boolean prepared;
    public boolean surfaceReady;
    public boolean surfaceRequired;
    public boolean startEventSent;
    /**
     * resumePending and resumeMuted hold a start deferred until a surface exists; resumeMuted is
     * the allowBackground value later replayed into startPlayback.
     */
    public boolean resumePending;
    public boolean resumeMuted;
    public boolean suspended;
    public boolean released;
    public boolean muted;

    public AndroidMediaPlayerAdapter(Context appContext, SurfaceView surface) {
        Objects.requireNonNull(appContext);
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);
        // An already valid surface counts as ready without waiting for surfaceCreated.
        surfaceReady = surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid();
    }

    @Override public boolean isReady() { return false; }

    /**
     * Each command is packaged as a runnable tagged with a byte and run through runOnMainThread.
     */
    @Override public void setMuted(boolean muted) {
        runOnMainThread(new AdPlaybackTask(this, muted, (byte) 1));
    }

    @Override public void setListener(VastPlayer.Listener listener) {
        runOnMainThread(new ActionRunnable(this, listener, (byte) 1));
    }

    @Override public void load(VastMediaFile mediaFile, VastLinear linear) {
        Objects.requireNonNull(mediaFile);
        runOnMainThread(new EventRunnable(this, mediaFile, null, (byte) 0));
    }

    @Override public void loadSource(VastPlaybackSource source) {
        VastMediaFile mediaFile = source.mediaFile;
        File file = source.file;
        runOnMainThread(new EventRunnable(this, mediaFile, file, (byte) 0));
    }

    @Override public void start(VastMediaFile mediaFile, VastLinear linear, VastMacroContext macroContext) {
        Objects.requireNonNull(mediaFile);
        // Only the media file is passed on, with no local file, just as in load.
        runOnMainThread(new EventRunnable(this, mediaFile, null, (byte) 0));
    }

    @Override public void play() { runOnMainThread(new MediaPlayerTaskRunnable(this, (byte) 2)); }

    @Override public void pause() { runOnMainThread(new MediaPlayerTaskRunnable(this, (byte) 3)); }

    @Override public void resume() { runOnMainThread(new MediaPlayerTaskRunnable(this, (byte) 4)); }

    @Override public void stop() { runOnMainThread(new MediaPlayerTaskRunnable(this, (byte) 1)); }

    @Override public boolean isPlaying() { return false; }

    @Override public boolean isPaused() { return false; }

    @Override public boolean isFinished() { return false; }

    @Override public boolean isBuffering() { return false; }

    @Override public void release() { runOnMainThread(new MediaPlayerTaskRunnable(this, (byte) 0)); }

    /**
     * On the main thread the runnable runs synchronously, so its effects are visible when the call
     * returns; from other threads it runs later, in posting order.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void prepareMediaPlayer() {
        VastMediaFile mediaFile = this.mediaFile;
        // Preparation waits while no file is pending or a required surface is not ready;
        // surfaceCreated calls back in here once a surface appears.
        if (mediaFile == null || (surfaceRequired && !surfaceReady)) {
            return;
        }
        // Clearing the pending file before building the player means a failed attempt is not
        // retried automatically.
        this.mediaFile = null;
        // Any earlier player is reset and released first, which also clears the prepared, start
        // and resume flags.
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        this.mediaPlayer = player;
        prepared = false;
        startEventSent = false;
        player.setOnPreparedListener(new MediaPreparedListener(this));
        player.setOnCompletionListener(new MediaCompletionListener(this, (byte) 2));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        player.setOnInfoListener(new VastInfoListener(this));
        player.setOnErrorListener(new MediaErrorListener(this, (byte) 0));
        try {
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).setUsage(AudioAttributes.USAGE_MEDIA).build());
            if (surfaceRequired) {
                player.setSurface(surfaceHolder.getSurface());
            }
            if (localFile == null) {
                player.setDataSource(mediaFile.url.value);
            } else {
                // The stream is closed as soon as setDataSource returns.
                try (FileInputStream input = new FileInputStream(localFile)) {
                    player.setDataSource(input.getFD());
                }
            }
            // Preparation completes asynchronously; the listeners installed above report the
            // outcome.
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException error) {
            // Any setup failure discards the half-built player and reports code 401 to the
            // listener.
            releasePlayer();
            reportError(401, error, "Unable to load MediaFile");
        }
    }

    /**
     * Fields are cleared before the old player is touched; reset may throw IllegalStateException
     * in some player states, and release is attempted regardless.
     */
    public void releasePlayer() {
        MediaPlayer previous = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        startEventSent = false;
        resumePending = false;
        resumeMuted = false;
        suspended = false;
        if (previous != null) {
            try {
                previous.reset();
            } catch (IllegalStateException ignored) {
            }
            previous.release();
        }
    }

    /**
     * Only a prepared, unreleased player is started. For example, if a surface is required but not
     * yet created, startPlayback(true) records resumePending=true and resumeMuted=true, and
     * surfaceCreated later calls startPlayback(true).
     */
    public void startPlayback(boolean allowBackground) {
        if (mediaPlayer == null || released || !prepared) {
            return;
        }
        if (surfaceRequired && !surfaceReady) {
            // Deferred until the surface is created.
            resumePending = true;
            resumeMuted = allowBackground;
            return;
        }
        try {
            mediaPlayer.start();
            // Removing before posting keeps at most one poller callback queued on this handler.
            mainHandler.removeCallbacks(progressUpdater);
            mainHandler.post(progressUpdater);
            VastPlayer.Listener currentListener = listener;
            if (currentListener != null) {
                // onStarted is sent for an allowBackground restart after the first start event;
                // onPlaying is sent once per player, and only when no surface is required.
                if (allowBackground && startEventSent) {
                    currentListener.onStarted();
                } else if (!surfaceRequired && !startEventSent) {
                    startEventSent = true;
                    currentListener.onPlaying();
                }
            }
        } catch (IllegalStateException error) {
            reportError(405, error, "MediaPlayer start failed");
        }
    }

    /**
     * Only a playing player is paused; a paused or stopped one is left untouched and no event is
     * sent.
     */
    public void suspendPlayback(boolean allowBackground) {
        if (mediaPlayer == null || released) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mainHandler.removeCallbacks(progressUpdater);
                suspended = true;
                // With allowBackground the pause becomes a pending resume with resumeMuted=true,
                // so the next surfaceCreated restarts playback through startPlayback(true).
                if (allowBackground) {
                    resumePending = true;
                    resumeMuted = true;
                }
                VastPlayer.Listener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onClose();
                }
            }
        } catch (IllegalStateException error) {
            reportError(405, error, "MediaPlayer lifecycle suspend failed");
        }
    }

    /**
     * Errors reach only the listener set at that moment; with none set they are dropped.
     */
    public void reportError(int code, Exception error, String message) {
        VastPlayer.Listener currentListener = listener;
        if (currentListener != null) {
            currentListener.onError(new VastPlaybackError(code, message, error));
        }
    }

    /**
     * Marks the surface ready, then either attaches it to the existing player and replays a
     * deferred start, or prepares a pending media file whose preparation was waiting for a
     * surface.
     */
    @Override public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            try {
                if (surfaceRequired) {
                    player.setSurface(holder.getSurface());
                }
            } catch (IllegalStateException | IllegalArgumentException error) {
                reportError(405, error, "MediaPlayer surface attach failed");
            }
            if (resumePending) {
                // The flags are cleared before startPlayback because that call may set them again.
                boolean muted = resumeMuted;
                resumePending = false;
                resumeMuted = false;
                startPlayback(muted);
            }
        } else if (mediaFile != null && !released) {
            prepareMediaPlayer();
        }
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format,
                                         int width, int height) {
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        // surfaceReady is cleared first; everything after applies only when playback depends on
        // the surface.
        surfaceReady = false;
        if (!surfaceRequired) {
            return;
        }
        mainHandler.removeCallbacks(progressUpdater);
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                // Pausing with allowBackground=true queues an automatic resume for the next
                // surfaceCreated.
                suspendPlayback(true);
            }
            if (surfaceRequired) {
                // Detaching keeps the player from drawing to a destroyed surface; failures here
                // are reported as code 405.
                player.setSurface(null);
            }
        } catch (IllegalStateException | IllegalArgumentException error) {
            reportError(405, error, "MediaPlayer surface detach failed");
        }
    }
}
