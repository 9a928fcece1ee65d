package unnamed

import android.app.Dialog

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator

import com.base.Config
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.protocol.ProtocolManager
import com.base.util.SpHelper
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzj
import com.google.android.ump.ConsentInformation
import com.tv.casttv.R
import com.tv.casttv.bean.PremiumFunction
import com.tv.casttv.bean.SettingsItem
import com.tv.casttv.databinding.FragmentPurchase3Binding
import com.tv.casttv.databinding.FragmentSettings2Binding
import com.tv.casttv.ui.fragment.PurchaseFragment3
import com.tv.casttv.ui.fragment.SettingsFragment2
import com.tv.common.gdpr.GdprHelper

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.android.HandlerContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// Shared one-argument callback; caseId selects which action runs.
class ActionDispatcher : Function1<Any?, Any?> {
    /**
     * caseId picks the branch in invoke, and that branch casts firstArg, secondArg and the invoke
     * argument to its own types. A mismatch throws ClassCastException.
     */
    @JvmField
    val caseId: Byte
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?

    constructor(firstArg: Any?, secondArg: Any?, caseId: Byte) {
        this.caseId = caseId
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    override fun invoke(o: Any?): Any? {
        // Only case 3 uses result, and it stays null when nothing is navigated.
        var result: NavBackStackEntry? = null
        return when (caseId.toInt()) {
            0 -> {
                val context = firstArg as HandlerContext
                val runnable = secondArg as ResumeRunnable
                // Removes the pending ResumeRunnable from the handler, so it no longer runs.
                context.J.removeCallbacks(runnable)
                Unit
            }
            1 -> {
                val keySerializer = firstArg as KSerializer<*>
                val valueSerializer = secondArg as KSerializer<*>
                val builder = o as ClassSerialDescriptorBuilder
                // Order matters: "key" becomes element 0 and "value" element 1, and neither is
                // optional.
                builder.a("key", keySerializer.descriptor, false)
                builder.a("value", valueSerializer.descriptor, false)
                Unit
            }
            2 -> {
                val destination = firstArg as NavDestination
                val impl = (secondArg as NavController).b
                val builder = o as NavOptionsBuilder
                val options = builder.a
                // The four option fields are reset on every call, before the pop-up target is
                // chosen.
                options.f = 0
                options.g = 0
                options.h = -1
                options.i = -1
                if (destination is NavGraph) {
                    // Pop up to the start destination unless the current graph is already in the target's hierarchy
                    val iterator = generateSequence(destination as NavDestination, DestinationSteps(1.toByte())).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            builder.d = (generateSequence(impl.g(), DestinationSteps(2.toByte())).last() as NavDestination).I.e
                            builder.e = true
                            break
                        }
                        val ancestor = iterator.next()
                        val current = impl.f()
                        if (ancestor == current?.J) {
                            break
                        }
                    }
                }
                Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val navigator = firstArg as Navigator<NavDestination>
                val options = secondArg as NavOptions?
                val entry = o as NavBackStackEntry
                val impl = entry.O
                val destination: NavDestination? = entry.I
                if (destination != null) {
                    // A null from c means nothing was navigated, and null is returned. If c
                    // returns the same destination, the existing entry is reused; otherwise a new
                    // entry is built for the returned destination with arguments from c(impl.a()).
                    val navigated = navigator.c(destination, impl.a(), options)
                    if (navigated != null) {
                        result = if (navigated == destination) entry
                        else navigator.b().a(navigated, navigated.c(impl.a()))
                    }
                }
                result
            }
            4 -> {
                val fragment = firstArg as PurchaseFragment3
                val ref = secondArg as Ref.IntRef
                val function = o as PremiumFunction
                // Worked example: moving from index 3 to 5 scrolls to position 7, and moving from
                // 5 to 3 scrolls to 1. Reselecting the same index does not scroll.
                val indexOf = (fragment.premiumFunctions.value as List<*>).indexOf(function)
                val previous = ref.element
                // Scroll ahead of the selection in the direction of travel
                if (previous > indexOf) {
                    (fragment.binding!! as FragmentPurchase3Binding).recyclerView.i0(indexOf - 2)
                } else if (previous < indexOf) {
                    (fragment.binding!! as FragmentPurchase3Binding).recyclerView.i0(indexOf + 2)
                }
                // ref keeps the last index between calls, so it is updated only after the
                // comparison.
                ref.element = indexOf
                (fragment.binding!! as FragmentPurchase3Binding).titleText.setText(function.title)
                (fragment.binding!! as FragmentPurchase3Binding).descriptionText.setText(function.description)
                (fragment.binding!! as FragmentPurchase3Binding).iconImage.setImageResource(function.iconRes)
                Unit
            }
            5 -> {
                val callback = firstArg as StringType
                val dialog = secondArg as Dialog
                val value = o as Int
                // The value reaches the callback before the dialog is cancelled.
                callback.invoke(value)
                dialog.cancel()
                Unit
            }
            else -> {
                val item = firstArg as SettingsItem
                val fragment = secondArg as SettingsFragment2
                val b = o as Boolean
                // Each setting key maps to a protocol switch or a fragment setter. Unknown keys do
                // nothing.
                val booleanValue = b
                val manager = ProtocolManager.getInstance()
                when (item.key) {
                    "airplay_device_discover" -> manager.setSwitch(b, "dlna_broadcast_tweaks")
                    "air_is_open" -> fragment.setAirPlayEnabled(booleanValue)
                    "air_mirror_rotate" -> manager.setSwitch(b, "airmirror_support_rotation")
                    "air_mirror_use_mediacodec" -> manager.setSwitch(b, "airmirror_use_mediacodec")
                    "air_mirror_force_30fps" -> manager.setSwitch(b, "airmirror_force_30fps")
                    "youtube_ads" -> {
                        // When neither Config.vip nor checkVipExpired() holds, the value is not
                        // saved and premiumSwitch is reset to off. The click event is logged in
                        // both paths with the requested value.
                        if (!Config.vip && !Config.checkVipExpired()) {
                            val tip = fragment.getStr(R.string.purchase_enter_vip)
                            fragment.showTip(tip)
                            (fragment.binding!! as FragmentSettings2Binding).premiumSwitch.isChecked = false
                        } else {
                            SpHelper.getInstance().putValue(b, "youtube_ads")
                        }
                        DotManager.logEventWithParam("youtube_ads_click", "open", booleanValue.toString())
                    }
                    "youtube_hd" -> manager.setSwitch(b, "dlna_playback_youtube_hd")
                    "youtube_tv" -> fragment.setYoutubeTvEnabled(booleanValue)
                    "dlna_is_open" -> fragment.setDlnaEnabled(booleanValue)
                    "gdpr" -> {
                        val activity: FragmentActivity = fragment.Z()
                        // The privacy form is shown only when consentInformation is set and
                        // privacy options are REQUIRED. Otherwise this toggle does nothing.
                        if (GdprHelper.consentInformation != null &&
                            (GdprHelper.requireConsentInformation() as zzj).b() ==
                            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                        ) {
                            val listener = ConsentFormDismissListener()
                            zza.a(activity).c().b(activity, listener)
                        }
                    }
                    "fullscreen" -> {
                        if (!Config.vip && !Config.checkVipExpired()) {
                            val tip = fragment.getStr(R.string.purchase_enter_vip)
                            fragment.showTip(tip)
                            (fragment.binding!! as FragmentSettings2Binding).premiumSwitch.isChecked = false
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
