package com.tv.common.ad

/** One entry of the video-ad strategy: the network, a label, and its id there (for SDK, the VAST tag URL). */
data class VideoAdBean(
    @JvmField val type: AdType,
    @JvmField val title: String,
    @JvmField val thirdId: String,
)
