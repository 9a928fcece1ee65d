/*
 * Playback controls: stop, play, toggle play/pause, seek in milliseconds.
 */
package com.base.player

interface IPlayer {

    fun stop()

    fun play()

    fun playOrPause()

    fun seekTo(timeMs : Long)
}
