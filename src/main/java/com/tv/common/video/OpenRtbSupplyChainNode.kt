/*
 * Holds one node's system and seller identifiers, request id, name, domain, payment flag and
 * extensions; all untyped and null by default.
 */
package com.tv.common.video

data class OpenRtbSupplyChainNode(
    val advertisingSystemIdentifier: Any? = null,
    val sellerIdentifier: Any? = null,
    val requestId: Any? = null,
    val name: Any? = null,
    val domain: Any? = null,
    val handlesPayment: Any? = null,
    val extensions: Any? = null
)
