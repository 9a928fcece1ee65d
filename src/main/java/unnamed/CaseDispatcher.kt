/*
 * Implements no-argument callbacks whose behaviour is fixed by caseId. Case 2 shows a smart dialog
 * for a HomeFragment on a MainActivity and builds it on first use. Every other id attaches an
 * InAppUi to the in-app strategy of a StrategyManager. firstArg and secondArg are cast per case,
 * so the constructor arguments must match the caseId. Each branch returns Unit.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.base.dot.DotManager
import com.base.screen.ScreenUtils
import com.torvovel.mobile.notification.manager.InAppStrategy
import com.torvovel.mobile.notification.manager.StrategyManager
import com.tv.casttv.R
import com.tv.casttv.inapp.InAppUi
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.fragment.HomeFragment

// Shared no-argument callback; caseId selects which action runs.
class CaseDispatcher : Function0<Any?> {
    /**
     * The value 2 selects the dialog branch, and any other value runs the strategy branch.
     */
    @JvmField
    val caseId: Byte
    /**
     * Either a HomeFragment or a StrategyManager, depending on the case. secondArg is a
     * MainActivity or an InAppUi in the same order.
     */
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?

    constructor(firstArg: Any?, secondArg: Any?, caseId: Byte) {
        this.caseId = caseId
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    override fun invoke(): Any? {
        val second = secondArg
        val first = firstArg
        return when (caseId.toInt()) {
            2 -> {
                val fragment = first as HomeFragment
                val activity: Activity = second as MainActivity
                // A Dialog cannot be shown on a finishing or destroyed activity, so in that state
                // the call does nothing.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val dialog = fragment.progressDialog
                    // The dialog is kept in fragment.progressDialog and reused. Later calls only
                    // re-show it if it is hidden, so smart_show is logged and the layout is
                    // inflated only on the first call.
                    if (dialog != null) {
                        if (!dialog.isShowing) {
                            fragment.progressDialog?.show()
                        }
                    } else {
                        DotManager.logEvent("smart_show")
                        fragment.progressDialog = Dialog(activity, R.style.FullScreenDialog)
                        var params: WindowManager.LayoutParams? = null
                        val view = View.inflate(activity, R.layout.dialog_smart, null)
                        // The close image is handled by HomeClickListener case 5 on the same fragment.
                        view.findViewById<ImageView>(R.id.smart_dialog_close)!!.setOnClickListener(HomeClickListener(fragment, 5.toByte()))
                        fragment.progressDialog?.setContentView(view)
                        fragment.progressDialog?.setCanceledOnTouchOutside(false)
                        val window: Window? = fragment.progressDialog?.window
                        if (window != null) {
                            params = window.attributes
                        }
                        // The !! throws NullPointerException if the new dialog has no window.
                        val layoutParams = params!!
                        // The sizes are given in dp and converted to pixels, so the dialog is 440
                        // by 336 dp on any screen density.
                        layoutParams.width = ScreenUtils.dpToPx(activity, 440.0f).toInt()
                        layoutParams.height = ScreenUtils.dpToPx(activity, 336.0f).toInt()
                        layoutParams.gravity = 17
                        // Assigning the edited attributes back applies the new size to the window
                        // before show.
                        fragment.progressDialog?.window?.attributes = layoutParams
                        fragment.progressDialog?.show()
                    }
                }
                Unit
            }
            else -> {
                val manager = first as StrategyManager
                val ui = second as InAppUi
                // The strategy is looked up under the in-app key. If none is registered, the UI is
                // dropped without error. A value of another type under that key throws
                // ClassCastException.
                val strategy = manager.strategies["in-app"] as InAppStrategy?
                if (strategy != null) {
                    strategy.inAppUi = ui
                }
                Unit
            }
        }
    }
}
