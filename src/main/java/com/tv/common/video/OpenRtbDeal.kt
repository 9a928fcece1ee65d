/*
 * Holds a deal's id, bid floor, currency, auction type, allowed buyer seats, advertiser domains
 * and extensions; all untyped and null by default.
 */
package com.tv.common.video

data class OpenRtbDeal(
    val id: Any? = null,
    val bidFloorCpm: Any? = null,
    val bidFloorCurrency: Any? = null,
    val auctionType: Any? = null,
    val allowedBuyerSeats: Any? = null,
    val allowedAdvertiserDomains: Any? = null,
    val extensions: Any? = null
)
