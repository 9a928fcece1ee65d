/*
 * Holds privateAuction, deals and extensions, each untyped and null by default.
 */
package com.tv.common.video

data class OpenRtbPrivateMarketplace(
    val privateAuction: Any? = null,
    val deals: Any? = null,
    val extensions: Any? = null
)
