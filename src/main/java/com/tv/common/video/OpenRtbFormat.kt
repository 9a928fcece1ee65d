package com.tv.common.video

/**
 * Width, height and minimum width are in DIPs; the ratio fields have no unit.
 */
data class OpenRtbFormat(
    val widthDip: Any? = null, // pixels in device independent pixels (DIPs)
    val heightDip: Any? = null, // pixels in device independent pixels (DIPs)
    val widthRatio: Any? = null,
    val heightRatio: Any? = null,
    val minimumWidthDip: Any? = null, // pixels in device independent pixels (DIPs)
    val extensions: Any? = null
)
