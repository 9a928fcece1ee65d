package com.base.player

interface IPlayer {

    fun start2()

    fun pause()

    fun stop2()

    /**
     * Position in milliseconds, going by the parameter name.
     */
    fun seekTo(timeMs : Long)
}
