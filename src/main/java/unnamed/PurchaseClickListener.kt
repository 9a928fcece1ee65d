/*
 * Handles clicks on purchase screen buttons, with the action chosen by kind. Kinds 0 and 1 buy the
 * monthly or yearly product. They record the click, set Config.vipProductId and start the billing
 * flow with that product and a matching result listener. A missing product, or a launch result
 * other than code 0, records a pull failure and shows the fragment's dialog. Any other kind
 * dismisses the dialog if one is present and, when the host activity is MainActivity, records a
 * feedback click and calls setupNavigation.
 */
package unnamed

import android.view.View
import com.android.billingclient.api.BillingResult
import com.base.Config
import com.base.dot.DotManager
import com.tv.casttv.billing.BillingManager
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.fragment.PurchaseMonthlyBillingListener
import com.tv.casttv.ui.fragment.PurchaseFragment4
import com.tv.casttv.ui.fragment.PurchaseYearlyBillingListener

class PurchaseClickListener(
    @JvmField val fragment: PurchaseFragment4,
    @JvmField val kind: Byte
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind.toInt()) {
            0 -> {
                DotManager.instance.trackWithEnvPrefix("purchase_monthly_click")
                // With no product there is nothing to launch, so the failure path runs at once and
                // the product ID is left unchanged.
                if (fragment.monthlyProduct == null) {
                    DotManager.instance.trackWithEnvPrefix("purchase_monthly_pull_fail")
                    fragment.showDialog()
                } else {
                    // The product ID is set before launch, so it keeps "month01" even when the
                    // launch then fails.
                    Config.vipProductId = "month01"
                    val billingManager =
                        BillingManager.getInstance(fragment.requireContext())
                    val launchBillingFlow: BillingResult? =
                        billingManager.launchBillingFlow(
                            fragment.requireActivity(),
                            fragment.monthlyProduct!!,
                            PurchaseMonthlyBillingListener()
                        )
                    // Response code 0 is the billing library's OK result; a null result also
                    // counts as a failure.
                    if (launchBillingFlow != null && launchBillingFlow.responseCode == 0) {
                        DotManager.instance.trackWithEnvPrefix("purchase_monthly_click_success")
                    } else {
                        DotManager.instance.trackWithEnvPrefix("purchase_monthly_pull_fail")
                        fragment.showDialog()
                    }
                }
            }

            1 -> {
                DotManager.instance.trackWithEnvPrefix("purchase_yearly_click")
                // Same flow as the monthly branch, using the yearly product, the "year01" ID and
                // the yearly listener.
                if (fragment.yearlyProduct == null) {
                    DotManager.instance.trackWithEnvPrefix("purchase_yearly_pull_fail")
                    fragment.showDialog()
                } else {
                    Config.vipProductId = "year01"
                    val billingManager =
                        BillingManager.getInstance(fragment.requireContext())
                    val launchBillingFlow =
                        billingManager.launchBillingFlow(
                            fragment.requireActivity(),
                            fragment.yearlyProduct!!,
                            PurchaseYearlyBillingListener()
                        )
                    // A null result or any code other than 0 takes the failure path and shows the
                    // dialog.
                    if (launchBillingFlow != null && launchBillingFlow.responseCode == 0) {
                        DotManager.instance.trackWithEnvPrefix("purchase_yearly_click_success")
                    } else {
                        DotManager.instance.trackWithEnvPrefix("purchase_yearly_pull_fail")
                        fragment.showDialog()
                    }
                }
            }

            else -> {
                if (fragment.dialog != null) fragment.dialog!!.dismiss()
                // Outside MainActivity this branch only dismisses the dialog and records nothing.
                if (fragment.requireActivity() is MainActivity) {
                    DotManager.instance.trackEvent("purchase_feedback_click")
                    (fragment.requireActivity() as MainActivity).setupNavigation()
                }
            }
        }
    }
}
