/*
 * Holds nodes, version and extensions, untyped and null by default, plus a complete flag
 * defaulting to false.
 */
package com.tv.common.video

data class OpenRtbSupplyChain(
    val complete: Boolean = false,
    val nodes: Any? = null,
    val version: Any? = null,
    val extensions: Any? = null
)
