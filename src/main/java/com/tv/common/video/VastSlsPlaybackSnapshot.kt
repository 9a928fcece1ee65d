package com.tv.common.video

/** Immutable snapshot of a player's duration and position at a point in time. */
data class VastSlsPlaybackSnapshot(
        val durationMs: Long = 0L,
        val positionMs: Long = 0L,
)
