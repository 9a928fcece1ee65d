/*
 * Reports monthly subscription outcomes: a failure only logs a tracking event, while an update
 * logs success, marks the user VIP and stores the purchase time.
 */
package com.tv.casttv.ui.fragment

import com.android.billingclient.api.Purchase
import com.base.Config
import com.base.dot.DotManager
import com.tv.casttv.billing.OnPurchaseListener

class MonthlyPurchaseListener : OnPurchaseListener {
    override fun onPurchaseFailed() {
        DotManager.getInstance().track("purchase_monthly_fail")
    }

    override fun onPurchaseUpdated(purchase: Purchase) {
        DotManager.getInstance().track("purchase_monthly_success")
        Config.setVip()
        Config.saveSubscriptPurchase(purchase.purchaseTime)
    }
}
