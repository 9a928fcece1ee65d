/*
 * Reports playback progress every 250 ms by reposting itself on the adapter's main handler, and
 * stops once the player is released or no longer playing.
 */
package com.tv.common.video

class ProgressUpdater(private val adapter: ExoVastPlayerAdapter) : Runnable {
    override fun run() {
        if (adapter.released || !adapter.player.isPlaying) return
        adapter.reportProgress()
        adapter.mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 250L
    }
}
