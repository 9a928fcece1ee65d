/*
 * Handles clicks on the purchase screen's buttons, with the byte type choosing the action: 0 buys
 * the monthly product, 1 buys the yearly product, and any other value dismisses the fragment's
 * dialog and returns to the main navigation. Both buy paths read the product from
 * PurchaseFragment3 and record the chosen product id in Config. They then start a Google Play
 * billing flow through BillingManager with a matching purchase listener. Each shows the fragment's
 * dialog when the product is missing or the launch does not return OK.
 */
package unnamed

import android.view.View
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.base.Config
import com.base.dot.DotManager
import com.tv.casttv.billing.BillingManager
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.fragment.MonthlyPurchaseListener
import com.tv.casttv.ui.fragment.PurchaseFragment3
import com.tv.casttv.ui.fragment.YearlyPurchaseListener

 class PurchaseClickListener2(val fragment: PurchaseFragment3, val type: Byte) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (type.toInt()) {
            0 -> {
                DotManager.trackDotWithEnvCode("purchase_monthly_click")
                // monthProduct is lateinit; an unset one counts as not loaded
                val monthProduct = try {
                    fragment.monthlyProduct
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (monthProduct == null) {
                    DotManager.trackDotWithEnvCode("purchase_monthly_pull_fail")
                    fragment.showDialog()
                }else {
                    // The id is set before the launch and stays set even when the launch fails.
                    Config.vipProductId = "month01"
                    val result = BillingManager.getInstance(fragment.requireContext())
                        .launchBillingFlow(fragment.requireActivity(), monthProduct, MonthlyPurchaseListener())
                    // A null result also fails this check, so it is handled like any non-OK code,
                    // with a fail event and the dialog.
                    if (result?.responseCode == BillingResponseCode.OK) {
                        DotManager.trackDotWithEnvCode("purchase_monthly_click_success")
                    } else {
                        DotManager.trackDotWithEnvCode("purchase_monthly_pull_fail")
                        fragment.showDialog()
                    }
                }
            }

            1 -> {
                DotManager.trackDotWithEnvCode("purchase_yearly_click")

                // yearProduct is lateinit; an unset one counts as not loaded
                val yearProduct = try {
                    fragment.yearlyProduct
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (yearProduct == null) {
                    DotManager.trackDotWithEnvCode("purchase_yearly_pull_fail")
                    fragment.showDialog()
                }
                else {
                    // Follows the same order as the monthly path: the id first, then the launch,
                    // with YearlyPurchaseListener receiving the outcome.
                    Config.vipProductId = "year01"
                    val result = BillingManager.getInstance(fragment.requireContext())
                        .launchBillingFlow(fragment.requireActivity(), yearProduct, YearlyPurchaseListener())
                    if (result?.responseCode == BillingResponseCode.OK) {
                        DotManager.trackDotWithEnvCode("purchase_yearly_click_success")
                    } else {
                        DotManager.trackDotWithEnvCode("purchase_yearly_pull_fail")
                        fragment.showDialog()
                    }
                }

            }

            else -> {
                // The safe call does nothing when the fragment has no dialog.
                fragment.dialog?.dismiss()
                val activity = fragment.requireActivity()
                // In any other host activity, only the dismiss above takes effect.
                if (activity is MainActivity) {

                    DotManager.instance.trackEvent("purchase_feedback_click")
                    activity.setupNavigation()

                }
            }
        }
    }
}
