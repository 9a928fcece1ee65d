package com.tv.casttv.billing

import com.android.billingclient.api.ProductDetails

/**
 * One purchasable offer. offerToken picks the base plan or offer sent to launchBillingFlow.
 */
data class BillingProduct(
    val basePlanId: String,
    val productDetail: ProductDetails,
    val currencySymbol: String,
    var originalPrice: String,
    var price: String,
    val offerToken: String,
)
