/*
 * Callbacks for player lifecycle, buffering state and errors.
 */
package com.base.player

interface IPlayerListener {
    fun onEnded()

    fun onPrepared()
    fun onError(error: Throwable)
    fun onBuffering(value : Boolean)
    fun onCompletion()
}
