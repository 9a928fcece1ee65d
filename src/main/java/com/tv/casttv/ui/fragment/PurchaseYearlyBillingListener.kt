/*
 * Handles the yearly purchase result in the same way as the monthly listener, sending its own
 * success or fail event and, on success, setting VIP and saving the purchase time.
 */
package com.tv.casttv.ui.fragment

import com.android.billingclient.api.Purchase
import com.base.Config
import com.base.dot.DotManager
import com.tv.casttv.billing.OnPurchaseListener

class PurchaseYearlyBillingListener : OnPurchaseListener {
    override fun onPurchaseUpdated(purchase: Purchase) {
        DotManager.getInstance().trackWithEnvPrefix("purchase_yearly_success")
        Config.setVip()
        Config.saveSubscriptPurchase(purchase.purchaseTime)
    }

    override fun onPurchaseFailed() {
        DotManager.getInstance().trackWithEnvPrefix("purchase_yearly_fail")
    }

}
