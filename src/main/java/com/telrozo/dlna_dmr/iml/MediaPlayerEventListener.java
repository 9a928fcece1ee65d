/*
 * Player-side callbacks for start, pause, stop, end of media, duration and position changes.
 */
package com.telrozo.dlna_dmr.iml;

public interface MediaPlayerEventListener {
    void start();

    void pause();

    void stop();

    void endOfMedia();

    void durationChanged(int duration);

    void positionChanged(int position, int duration);
}
