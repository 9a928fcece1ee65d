/*
 * Handles the show lifecycle of the trial video ad. Every callback logs an analytics event.
 * Showing and failing to show clear the helper's adInFlight flag, and an earned reward turns VIP
 * on and increments a stored trial count. Dismissal picks a toast from Config.checkVipExpired().
 * Text view changes go through runOnUiThread, while the toasts are built directly inside the
 * callback.
 */
package com.tv.common.util

import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.base.Config
import com.base.dot.DotManager
import com.base.util.SpHelper
import com.tv.common.R
import com.tv.common.video.VideoAdManager
import unnamed.MainThreadRunnable
import unnamed.TextUpdater

class ClickShowListener(
    private val textView: TextView,
    private val activity: FragmentActivity,
    private val helper: TrialAdHelper
) : VideoAdManager.OnShowListener {

    override fun onShown() {
        DotManager.getInstance().trackEvent("trial_ad_show")
        helper.adInFlight.set(false)
    }

    override fun onEarned() {
        DotManager.getInstance().trackEvent("trial_ad_earned")
        // Any exception here is swallowed, including a failed cast when the stored value is not an
        // Int. In that case vipActive stays set but the count is not incremented.
        try {
            Config.vipActive = true
            // Example: a stored count of 2 is written back as 3 a few lines below.
            val oldCount =
                SpHelper.getInstance()
                    .getValue(0, Config.trialCountKey()) as Int
            Config.lastCheckTime = System.currentTimeMillis()
            SpHelper.getInstance()
                .putValue(oldCount + 1, Config.trialCountKey())

        } catch (_: Exception) {
        }
    }

    override fun onAdFailedToShow() {
        DotManager.getInstance().trackEvent("trial_ad_show_failed")
        // Clears the flag that ClickLoadCallback.onLoaded set, because this ad will not be shown.
        helper.adInFlight.set(false)
        activity.runOnUiThread(TextUpdater(textView, activity, 2))
    }

    override fun onAdDismissed() {
        DotManager.getInstance()
            .trackEvent("trial_ad_dismiss")

        // checkVipExpired() is true while the trial earned from this ad is running.
        val trialActive = Config.checkVipExpired()
        if (trialActive) {
            // The trial button is hidden on the UI thread before the toast.
            activity.runOnUiThread(MainThreadRunnable(textView, 1))
            Toast.makeText(
                activity, activity
                    .getString(R.string.trial_started), Toast.LENGTH_LONG
            ).show()
        } else {
            // In this branch the trial button is left as it is and only the ended toast appears.
            Toast.makeText(
                activity, activity
                    .getString(R.string.trial_ended), Toast.LENGTH_LONG
            ).show()
        }
    }
}
