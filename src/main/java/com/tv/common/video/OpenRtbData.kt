/*
 * Holds an id, name, segments and extensions, each untyped and null by default.
 */
package com.tv.common.video

data class OpenRtbData(
    val id: Any? = null,
    val name: Any? = null,
    val segments: Any? = null,
    val extensions: Any? = null
)
