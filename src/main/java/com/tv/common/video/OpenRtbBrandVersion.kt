/*
 * Holds brand, versions and extensions, each untyped and null by default.
 */
package com.tv.common.video

data class OpenRtbBrandVersion(
    val brand: Any? = null,
    val versions: Any? = null,
    val extensions: Any? = null
)
