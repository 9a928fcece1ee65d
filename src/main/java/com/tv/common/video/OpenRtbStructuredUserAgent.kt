/*
 * Holds browsers, platform, mobile, architecture, bitness, model, source and extensions, all
 * untyped and null by default, compared by value.
 */
package com.tv.common.video

data class OpenRtbStructuredUserAgent(
    val browsers: Any? = null,
    val platform: Any? = null,
    val mobile: Any? = null,
    val architecture: Any? = null,
    val bitness: Any? = null,
    val model: Any? = null,
    val source: Any? = null,
    val extensions: Any? = null
)
