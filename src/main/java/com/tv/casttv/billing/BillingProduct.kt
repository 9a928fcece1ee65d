package com.tv.casttv.billing

import com.android.billingclient.api.ProductDetails

/**
 * One purchasable offer. offerToken picks the base plan or offer sent to launchBillingFlow.
 */
data class BillingProduct(
    @JvmField val basePlanId: String,
    @JvmField val productDetail: ProductDetails,
    @JvmField val currencySymbol: String,
    @JvmField var originalPrice: String,
    @JvmField var price: String,
    @JvmField val offerToken: String,
)
