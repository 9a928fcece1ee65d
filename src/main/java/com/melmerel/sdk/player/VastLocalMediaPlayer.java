/*
 * VastPlayer that can also load a VastPlaybackSource through loadSource.
 */
package com.melmerel.sdk.player;

public interface VastLocalMediaPlayer extends VastPlayer {

    void loadSource(VastPlaybackSource source);
}
