/*
 * Minimal player contract of start and seekTo, plus callbacks through which a player reports
 * preparation, completion and errors, passing itself back.
 */
package com.renrilin.receiver.protocol.listener;

public interface PlayerListener {


    void start();

    long seekTo(long msec);

    interface OnCompletionListener {
        void onCompletion2(PlayerListener player);
    }

    interface OnErrorListener {
        void onError2(PlayerListener player, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared2(PlayerListener player);
    }

}
