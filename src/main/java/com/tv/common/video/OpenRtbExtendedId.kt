/*
 * Holds a source, its uids and extensions, each untyped and null by default.
 */
package com.tv.common.video

data class OpenRtbExtendedId(
    val source: Any? = null,
    val uids: Any? = null,
    val extensions: Any? = null
)
