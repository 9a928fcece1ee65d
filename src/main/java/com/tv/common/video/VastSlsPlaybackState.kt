/*
 * Keeps the latest duration and position under the instance lock so that each snapshot pairs them
 * consistently.
 */
package com.tv.common.video

/** Tracks a player's duration and position. */
class VastSlsPlaybackState {
        private var durationMs = 0L
        private var positionMs = 0L

        fun reset() {
                synchronized(this) {
                        durationMs = 0L
                        positionMs = 0L
                }
        }

        /** Returns an atomic snapshot of the current duration and position. */
        fun snapshot(): VastSlsPlaybackSnapshot =
                synchronized(this) { VastSlsPlaybackSnapshot(durationMs, positionMs) }

        fun updatePosition(positionMs: Long, durationMs: Long) {
                synchronized(this) {
                        if (durationMs > 0L) this.durationMs = durationMs
                        // A non-positive duration never replaces a known one. Position is raised
                        // to at least 0 and capped at a known duration, e.g. duration 30000 and
                        // position 45000 store 30000; with no duration, any non-negative position
                        // is kept.
                        this.positionMs = positionMs.coerceAtLeast(0L).takeIf { this.durationMs <= 0L || it <= this.durationMs } ?: this.durationMs
                }
        }

        fun setDurationMs(durationMs: Long) {
                synchronized(this) {
                        if (durationMs > 0L) this.durationMs = durationMs
                }
        }
}
