/*
 * Playback commands a connected phone can send to the player.
 */
package com.tv.casttv.smart

interface IPlayControlCallback {
    fun pauseOrResume()
    fun stop()
    fun seekTo(position: Long)
}
