/*
 * Implements the one-argument callbacks for three screens, with the behaviour fixed by caseId at
 * construction. Case 4 updates the premium-feature carousel of a PurchaseFragment3. Case 5
 * forwards an Int to a callback and then cancels a Dialog. Every other id treats the argument as
 * the new value of a settings switch. firstArg, secondArg and the invoke argument are cast to
 * different types in each case, so a caller must pair each caseId with matching arguments or
 * invoke throws ClassCastException. Every branch returns Unit.
 */
package unnamed

import android.app.Dialog

import androidx.fragment.app.FragmentActivity

import com.base.Config
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.protocol.ProtocolManager
import com.base.util.SpHelper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.tv.casttv.R
import com.tv.casttv.bean.PremiumFunction
import com.tv.casttv.bean.SettingsItem
import com.tv.casttv.databinding.FragmentPurchase3Binding
import com.tv.casttv.databinding.FragmentSettings2Binding
import com.tv.casttv.ui.fragment.PurchaseFragment3
import com.tv.casttv.ui.fragment.SettingsFragment2
import com.tv.common.gdpr.GdprHelper

import kotlin.jvm.internal.Ref


// Shared one-argument callback; caseId selects which action runs.
class ActionDispatcher : Function1<Any?, Any?> {
    /**
     * Set once at construction. The values 4 and 5 have their own branches, and any other value
     * runs the settings branch.
     */
    @JvmField
    val caseId: Byte
    /**
     * Cast per case to a PurchaseFragment3, an (Any?) -> Any? callback or a SettingsItem.
     * secondArg is cast to a Ref.IntRef, a Dialog or a SettingsFragment2 in the same order.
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

    /**
     * The argument o is a PremiumFunction, an Int or a Boolean, depending on caseId.
     */
    override fun invoke(o: Any?): Any? {
        return when (caseId.toInt()) {
            4 -> {
                val fragment = firstArg as PurchaseFragment3
                // The same IntRef carries the last selected index from one call to the next, so
                // the scroll direction is judged against the previous invocation.
                val ref = secondArg as Ref.IntRef
                val function = o as PremiumFunction
                val indexOf = fragment.premiumFunctions.indexOf(function)
                // For example, a previous index of 5 and a new index of 3 scroll to 1, a previous
                // 3 and a new 5 scroll to 7, and equal indices do not scroll at all.
                val previous = ref.element
                // Scroll ahead of the selection in the direction of travel
                if (previous > indexOf) {
                    (fragment.binding!! as FragmentPurchase3Binding).recyclerView.scrollToPosition(indexOf - 2)
                } else if (previous < indexOf) {
                    (fragment.binding!! as FragmentPurchase3Binding).recyclerView.scrollToPosition(indexOf + 2)
                }
                // This is stored after scrolling, so the next call compares against this
                // selection.
                ref.element = indexOf
                (fragment.binding!! as FragmentPurchase3Binding).textView4.setText(function.title)
                (fragment.binding!! as FragmentPurchase3Binding).textView3.setText(function.subtitle)
                (fragment.binding!! as FragmentPurchase3Binding).imageView1.setImageResource(function.bigImage)
                Unit
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = firstArg as (Any?) -> Any?
                val dialog = secondArg as Dialog
                // A null or non-Int value throws here, so neither the callback nor cancel runs.
                val value = o as Int
                callback.invoke(value)
                // Cancelling comes after the callback, so the callback runs while the dialog has
                // not yet been cancelled.
                dialog.cancel()
                Unit
            }
            else -> {
                // Each switch change arrives here with its SettingsItem. item.key picks the
                // action, and unknown keys do nothing.
                val item = firstArg as SettingsItem
                val fragment = secondArg as SettingsFragment2
                val b = o as Boolean
                val booleanValue = b
                // Several keys are handed to applySetting under a different name, for example
                // air_mirror_rotate becomes airmirror_support_rotation.
                val manager = ProtocolManager.getInstance()
                when (item.key) {
                    "airplay_device_discover" -> manager.applySetting(b, "dlna_broadcast_tweaks")
                    "air_is_open" -> fragment.setAirplayEnabled(booleanValue)
                    "air_mirror_rotate" -> manager.applySetting(b, "airmirror_support_rotation")
                    "air_mirror_use_mediacodec" -> manager.applySetting(b, "airmirror_use_mediacodec")
                    "air_mirror_force_30fps" -> manager.applySetting(b, "airmirror_force_30fps")
                    "youtube_ads" -> {
                        // When Config.vip is false and checkVipExpired() returns false, the change
                        // is refused: a purchase prompt is shown and switch1 is turned off, and
                        // nothing is saved.
                        if (!Config.vip && !Config.checkVipExpired()) {
                            val tip = fragment.getString(R.string.purchase_enter_vip)
                            fragment.showMessageDialog(tip)
                            (fragment.binding!! as FragmentSettings2Binding).switch1.isChecked = false
                        } else {
                            SpHelper.getInstance().putValue(b, "youtube_ads")
                        }
                        // This is logged in both outcomes with the requested value, even when the
                        // change was refused.
                        DotManager.logEventWithParam("youtube_ads_click", "open", booleanValue.toString())
                    }
                    "youtube_hd" -> manager.applySetting(b, "dlna_playback_youtube_hd")
                    "youtube_tv" -> fragment.setYoutubeTvEnabled(booleanValue)
                    "dlna_is_open" -> fragment.setDlnaEnabled(booleanValue)
                    "gdpr" -> {
                        // This action does not depend on the switch value. The privacy options
                        // form opens only when consent information exists and its status is
                        // REQUIRED.
                        val activity: FragmentActivity = fragment.requireActivity()
                        if (GdprHelper.consentInformation != null &&
                            GdprHelper.requireConsentInformation().privacyOptionsRequirementStatus ==
                            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                        ) {
                            val listener = ConsentFormDismissListener()
                            UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
                        }
                    }
                    "fullscreen" -> {
                        // This is the same gate as for youtube_ads, but it stores under fullscreen
                        // and logs settings_fullscreen_click.
                        if (!Config.vip && !Config.checkVipExpired()) {
                            val tip = fragment.getString(R.string.purchase_enter_vip)
                            fragment.showMessageDialog(tip)
                            (fragment.binding!! as FragmentSettings2Binding).switch1.isChecked = false
                        } else {
                            SpHelper.getInstance().putValue(b, "fullscreen")
                        }
                        DotManager.logEventWithParam("settings_fullscreen_click", "open", booleanValue.toString())
                    }
                    "cast_is_open" -> fragment.setCastEnabled(booleanValue)
                    "keep_alive" -> {
                        // Repeated toggling touches the release environment
                        if (++fragment.keepAliveClicks >= 6) {
                            EnvManager.getInstance().releaseEnv!!
                        }
                        val helper = SpHelper.getInstance()
                        val key = item.key
                        // The value is saved under the item's own key, which is keep_alive in this
                        // branch.
                        helper.putValue(b, key)
                    }
                    else -> {
                    }
                }
                Unit
            }
        }
    }
}
