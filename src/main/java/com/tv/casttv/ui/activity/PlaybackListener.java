/*
 * Player callbacks that start playback once preparation finishes and otherwise do nothing.
 */
package com.tv.casttv.ui.activity;

import android.media.MediaPlayer;

import com.tv.casttv.ui.custom.VideoPlayer;

class PlaybackListener implements VideoPlayer.Listener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }


    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        // Returning false marks the error as unhandled, and MediaPlayer then calls onCompletion.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Runs after prepareAsync completes, so starting here begins playback as soon as the
        // source is ready.
        mediaPlayer.start();

    }
}
