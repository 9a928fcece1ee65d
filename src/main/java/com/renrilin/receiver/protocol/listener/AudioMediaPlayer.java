/*
 * Drives audio playback through either the platform MediaPlayer or the vplayer MediaPlayer behind
 * one set of calls. open releases any current player, then creates one and prepares it
 * asynchronously. playerMode 2 picks vplayer and other modes pick the platform player; in mode 0,
 * a platform-player error causes a retry with vplayer. playState tracks the player (-1 error, 0
 * idle, 1 preparing, 2 prepared, 3 started, 4 paused, 5 completed), while targetState records what
 * the caller asked for. A start or seekTo issued before preparation is remembered; the prepared
 * callbacks notify preparedListener and then replay it.
 */
package com.renrilin.receiver.protocol.listener;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.renrilin.receiver.protocol.activity.BaseActivity;

import java.io.IOException;

public class AudioMediaPlayer implements PlayerListener {
    public final BaseActivity activity;
    public Uri sourceUri;
    /**
     * 2 opens with vplayer directly; 0 lets a platform-player error fall back to vplayer; any
     * other value opens the platform player and reports its errors.
     */
    public int playerMode;
    public OnPreparedListener preparedListener;
    public OnErrorListener errorListener;
    public OnCompletionListener completionListener;
    /**
     * Read only by openWithVpPlayer, before the data source is set.
     */
    public boolean useMediaCodec;
    public int playState;
    /**
     * Requested state; the prepared callbacks call start when it is 3, so a start issued before
     * preparation still takes effect.
     */
    public int targetState;
    /**
     * Kept so that each newly created player is given the last volume set.
     */
    public float volume;
    /**
     * Cached by getDuration; the open paths and a not-ready getDuration reset it to -1.
     */
    public int duration;
    public MediaPlayer mediaPlayer;
    public com.velderex.vplayer.MediaPlayer vpMediaPlayer;
    /**
     * 0 means no seek is pending, so a seek to position 0 requested before preparation is not
     * replayed.
     */
    public int pendingSeek;
    /**
     * These callback objects are created once and reused by every player this instance opens.
     */
    public final android.media.MediaPlayer.OnPreparedListener preparedHandler;
    public final android.media.MediaPlayer.OnCompletionListener completionHandler;
    public final android.media.MediaPlayer.OnErrorListener errorHandler;
    public final android.media.MediaPlayer.OnBufferingUpdateListener bufferingHandler;
    public final android.media.MediaPlayer.OnInfoListener infoHandler;
    public final com.velderex.vplayer.MediaPlayer.OnPreparedListener vpPreparedHandler;
    public final com.velderex.vplayer.MediaPlayer.OnCompletionListener vpCompletionHandler;
    public final com.velderex.vplayer.MediaPlayer.OnErrorListener vpErrorHandler;
    public final com.velderex.vplayer.MediaPlayer.OnBufferingUpdateListener vpBufferingHandler;
    public final com.velderex.vplayer.MediaPlayer.OnInfoListener vpInfoHandler;

    public AudioMediaPlayer(BaseActivity activity) {
        this.playerMode = 0;
        this.playState = 0;
        this.targetState = 0;
        this.volume = 1.0F;
        this.mediaPlayer = null;
        this.vpMediaPlayer = null;
        this.preparedHandler = new AudioMediaPlayer.MyOnPreparedListener();
        this.completionHandler = new AudioMediaPlayer.MyOnCompletionListener();
        this.errorHandler = new AudioMediaPlayer.MyErrorListener();
        this.bufferingHandler = new AudioMediaPlayer.MyOnBufferingUpdateListener();
        this.infoHandler = new AudioMediaPlayer.MyOnInfoListener();
        this.vpPreparedHandler = new AudioMediaPlayer.VpOnPrepared();
        this.vpCompletionHandler = new AudioMediaPlayer.VpOnCompletion();
        this.vpErrorHandler = new AudioMediaPlayer.VpOnError();
        this.vpBufferingHandler = new AudioMediaPlayer.VpOnBufferingUpdate();
        this.vpInfoHandler = new AudioMediaPlayer.VpOnInfo();
        this.activity = activity;
    }

    /**
     * True only with a player object and playState 2 to 5; states -1, 0 and 1 return false, for
     * example right after open while preparing.
     */
    public final boolean isInPlaybackState() {
        return (this.mediaPlayer != null || this.vpMediaPlayer != null) && this.playState != -1 && this.playState != 0 && this.playState != 1;
    }

    @Override
    public final void start() {
        if (this.isInPlaybackState()) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.start();
            } else if (this.vpMediaPlayer != null) {
                this.vpMediaPlayer.start();
            }

            this.playState = 3;
        }

        this.targetState = 3;
    }

    /**
     * playState becomes 4 only if the player was actually playing, but targetState is always 4, so
     * a player still preparing will not auto-start.
     */
    public final void pause() {
        if (this.isInPlaybackState()) {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                    this.playState = 4;
                }
            } else if (this.vpMediaPlayer != null && this.vpMediaPlayer.isPlaying()) {
                this.vpMediaPlayer.pause();
                this.playState = 4;
            }
        }

        this.targetState = 4;
    }

    /**
     * Unlike releasePlayers, this also clears targetState, dropping any start requested before
     * preparation; pendingSeek is left for open to reset.
     */
    public final void stop() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        if (this.vpMediaPlayer != null) {
            this.vpMediaPlayer.stop();
            this.vpMediaPlayer.release();
            this.vpMediaPlayer = null;
        }

        this.playState = 0;
        this.targetState = 0;
    }

    @Override
    public final long seekTo(long msec) {
        int tmp;
        if (this.isInPlaybackState()) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.seekTo((int) msec);
            } else if (this.vpMediaPlayer != null) {
                this.vpMediaPlayer.seekTo((int) msec);
            }

            tmp = 0;
        } else {
            // Not ready yet: remember the position and seek once prepared
            tmp = (int) msec;
        }

        this.pendingSeek = tmp;
        return msec;
    }

    /**
     * Caches the first positive duration; while the cached value is 0 or below, the player is
     * asked again on each call. When not ready, it returns -1.
     */
    public final long getDuration() {
        if (!this.isInPlaybackState()) {
            this.duration = -1;
            return -1L;
        } else {
            if (this.duration <= 0) {
                if (this.mediaPlayer != null) {
                    this.duration = this.mediaPlayer.getDuration();
                } else if (this.vpMediaPlayer != null) {
                    this.duration = this.vpMediaPlayer.getDuration();
                }
            }

            return (long) this.duration;
        }
    }

    /**
     * 0 until prepared; then the position of whichever player is open, in milliseconds.
     */
    public final long getCurrentPosition() {
        if (!this.isInPlaybackState()) {
            return 0L;
        }
        if (this.mediaPlayer != null) {
            return this.mediaPlayer.getCurrentPosition();
        }
        return this.vpMediaPlayer != null ? this.vpMediaPlayer.getCurrentPosition() : 0L;
    }

    /**
     * Resets and releases whichever players exist and sets playState to 0, but keeps targetState,
     * so a start requested before open survives into the next player.
     */
    public final void releasePlayers() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        if (this.vpMediaPlayer != null) {
            this.vpMediaPlayer.reset();
            this.vpMediaPlayer.release();
            this.vpMediaPlayer = null;
        }

        this.playState = 0;
    }

    /**
     * The value is stored before the player is touched, so it applies to later players even when
     * none is open or the call throws; exceptions are swallowed.
     */
    public final void setVolume(float volume) {
        try {
            this.volume = volume;
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setVolume(volume, volume);
            } else if (this.vpMediaPlayer != null) {
                this.vpMediaPlayer.setVolume(volume, volume);
            }

        } catch (Throwable e) {
        }
    }

    public final void open(String uri) {
        this.sourceUri = Uri.parse(uri);
        // Clears any seek left over from the previous source.
        this.pendingSeek = 0;
        if (this.sourceUri != null) {
            // Ask other music players to pause
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            Context ctx = this.activity;
            ((Context) ctx).sendBroadcast(i);
            // Frees the previous player before a new one is created.
            this.releasePlayers();
            if (this.playerMode == 2) {
                this.openWithVpPlayer();
            } else {
                android.media.MediaPlayer.OnErrorListener listener = this.errorHandler;

                try {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setOnPreparedListener(this.preparedHandler);
                    // Forces getDuration to query the new source.
                    this.duration = -1;
                    this.mediaPlayer.setOnCompletionListener(this.completionHandler);
                    this.mediaPlayer.setOnErrorListener(listener);
                    this.mediaPlayer.setOnInfoListener(this.infoHandler);
                    this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingHandler);
                    this.mediaPlayer.setDataSource(ctx, this.sourceUri);
                    this.mediaPlayer.setAudioStreamType(3);
                    this.mediaPlayer.setVolume(this.volume, this.volume);
                    // prepareAsync returns at once; playState stays 1 until MyOnPreparedListener
                    // sets 2.
                    this.mediaPlayer.prepareAsync();
                    this.playState = 1;
                } catch (IOException | IllegalArgumentException e) {
                    Log.w("AudioMediaPlayer", "Unable to open content: " + this.sourceUri, e);
                    ((MyErrorListener) listener).onError(this.mediaPlayer, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }

            }
        }
    }

    /**
     * Same setup as the platform path, but its errors reach VpOnError, which has no further
     * fallback; only IllegalArgumentException is caught here.
     */
    public final void openWithVpPlayer() {
        com.velderex.vplayer.MediaPlayer.OnErrorListener listener = this.vpErrorHandler;

        try {
            this.vpMediaPlayer = new com.velderex.vplayer.MediaPlayer();
            this.vpMediaPlayer.setUseMediaCodec(this.useMediaCodec);
            this.vpMediaPlayer.setOnPreparedListener(this.vpPreparedHandler);
            this.duration = -1;
            this.vpMediaPlayer.setOnCompletionListener(this.vpCompletionHandler);
            this.vpMediaPlayer.setOnErrorListener(listener);
            this.vpMediaPlayer.setOnInfoListener(this.vpInfoHandler);
            this.vpMediaPlayer.setOnBufferingUpdateListener(this.vpBufferingHandler);
            this.vpMediaPlayer.setDataSource(this.activity, this.sourceUri, null);
            this.vpMediaPlayer.setAudioStreamType(3);
            this.vpMediaPlayer.setVolume(this.volume, this.volume);
            this.vpMediaPlayer.prepareAsync();
            this.playState = 1;
        } catch (IllegalArgumentException e) {
            Log.w("AudioMediaPlayer", "Unable to open content: " + this.sourceUri, e);
            ((VpOnError) listener).onError(this.vpMediaPlayer, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }

    }


    /**
     * playState is set to 2 first so that the replayed seekTo and start pass isInPlaybackState;
     * preparedListener is told before the seek and start run.
     */
    public class MyOnPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
        @Override
        public final void onPrepared(android.media.MediaPlayer mp) {
            AudioMediaPlayer.this.playState = 2;
            if (AudioMediaPlayer.this.preparedListener != null) {
                AudioMediaPlayer.this.preparedListener.onPrepared2(AudioMediaPlayer.this);
            }

            if (AudioMediaPlayer.this.pendingSeek != 0) {
                AudioMediaPlayer.this.seekTo(AudioMediaPlayer.this.pendingSeek);
            }

            if (AudioMediaPlayer.this.targetState == 3) {
                AudioMediaPlayer.this.start();
            }

        }
    }

    /**
     * Completion leaves playState at 5, which still counts as a playback state, so seekTo and
     * start keep working afterwards.
     */
    public class MyOnCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
        @Override
        public final void onCompletion(android.media.MediaPlayer mp) {
            AudioMediaPlayer.this.playState = 5;
            AudioMediaPlayer.this.targetState = 5;
            if (AudioMediaPlayer.this.completionListener != null) {
                AudioMediaPlayer.this.completionListener.onCompletion2(AudioMediaPlayer.this);
            }

        }
    }

    /**
     * In mode 0 the error is not passed to errorListener: both players are released and vplayer is
     * tried instead. Other modes set both states to -1 and notify errorListener. Returning true
     * marks the error as handled, so the platform player does not follow it with onCompletion.
     */
    public class MyErrorListener implements android.media.MediaPlayer.OnErrorListener {
        @Override
        public final boolean onError(android.media.MediaPlayer mp, int what, int extra) {
            Log.d("AudioMediaPlayer", "Error: " + what + "," + extra);
            if (AudioMediaPlayer.this.playerMode == 0) {
                // Fall back to the software player
                Log.d("AudioMediaPlayer", "trying SW MediaPlayer....");
                AudioMediaPlayer.this.releasePlayers();
                AudioMediaPlayer.this.openWithVpPlayer();
            } else {
                AudioMediaPlayer.this.playState = -1;
                AudioMediaPlayer.this.targetState = -1;
                if (AudioMediaPlayer.this.errorListener != null) {
                    AudioMediaPlayer.this.errorListener.onError2(AudioMediaPlayer.this, what, extra);
                }
            }

            return true;
        }
    }

    /**
     * Buffering progress is ignored.
     */
    public class MyOnBufferingUpdateListener implements android.media.MediaPlayer.OnBufferingUpdateListener {
        @Override
        public final void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
        }
    }

    /**
     * Logs info events and returns false, leaving them unhandled.
     */
    public static class MyOnInfoListener implements android.media.MediaPlayer.OnInfoListener {
        @Override
        public final boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            Log.d("AudioMediaPlayer", "onInfo " + what + ", " + extra);
            return false;
        }
    }

    /**
     * Same sequence as MyOnPreparedListener, for the vplayer instance.
     */
    public class VpOnPrepared implements com.velderex.vplayer.MediaPlayer.OnPreparedListener {
        @Override
        public final void onPrepared(com.velderex.vplayer.MediaPlayer mp) {
            AudioMediaPlayer.this.playState = 2;
            if (AudioMediaPlayer.this.preparedListener != null) {
                AudioMediaPlayer.this.preparedListener.onPrepared2(AudioMediaPlayer.this);
            }

            if (AudioMediaPlayer.this.pendingSeek != 0) {
                AudioMediaPlayer.this.seekTo(AudioMediaPlayer.this.pendingSeek);
            }

            if (AudioMediaPlayer.this.targetState == 3) {
                AudioMediaPlayer.this.start();
            }

        }
    }

    /**
     * Mirrors MyOnCompletionListener for the vplayer instance.
     */
    public class VpOnCompletion implements com.velderex.vplayer.MediaPlayer.OnCompletionListener {
        @Override
        public final void onCompletion(com.velderex.vplayer.MediaPlayer mp) {
            AudioMediaPlayer.this.playState = 5;
            AudioMediaPlayer.this.targetState = 5;
            if (AudioMediaPlayer.this.completionListener != null) {
                AudioMediaPlayer.this.completionListener.onCompletion2(AudioMediaPlayer.this);
            }

        }
    }

    /**
     * Terminal for this source: both states become -1, so isInPlaybackState stays false until the
     * next open.
     */
    public class VpOnError implements com.velderex.vplayer.MediaPlayer.OnErrorListener {
        @Override
        public final boolean onError(com.velderex.vplayer.MediaPlayer mp, int what, int extra) {
            Log.d("AudioMediaPlayer", "Error: " + what + "," + extra);
            AudioMediaPlayer.this.playState = -1;
            AudioMediaPlayer.this.targetState = -1;
            if (AudioMediaPlayer.this.errorListener != null) {
                AudioMediaPlayer.this.errorListener.onError2(AudioMediaPlayer.this, what, extra);
            }

            return true;
        }
    }

    public class VpOnBufferingUpdate implements com.velderex.vplayer.MediaPlayer.OnBufferingUpdateListener {
        @Override
        public final void onBufferingUpdate(com.velderex.vplayer.MediaPlayer mp, int percent) {
        }
    }

    public static class VpOnInfo implements com.velderex.vplayer.MediaPlayer.OnInfoListener {
        @Override
        public final boolean onInfo(com.velderex.vplayer.MediaPlayer mp, int what, int extra) {
            Log.d("AudioMediaPlayer", "onInfo " + what + ", " + extra);
            return false;
        }
    }

}
