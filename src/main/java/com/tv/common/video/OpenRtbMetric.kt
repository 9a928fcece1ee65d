/*
 * Holds type, vendor and extensions, untyped and null by default, plus a numeric value defaulting
 * to 0.0.
 */
package com.tv.common.video

data class OpenRtbMetric(
    val type: Any? = null,
    val value: Double = 0.0,
    val vendor: Any? = null,
    val extensions: Any? = null
    )
