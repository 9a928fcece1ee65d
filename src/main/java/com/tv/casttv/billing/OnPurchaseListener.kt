package com.tv.casttv.billing

import com.android.billingclient.api.Purchase

/**
 * onPurchaseUpdated only ever gets PURCHASED purchases. onPurchaseFailed fires on setup failure or
 * on a purchase with no products.
 */
interface OnPurchaseListener {
    fun onPurchaseUpdated(purchase: Purchase)
    fun onPurchaseFailed()
}
