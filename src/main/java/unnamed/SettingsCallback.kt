/*
 * Handles a newly selected index for one settings item. It first checks a VIP gate. It then
 * applies the change by the item's key, through the protocol manager, a dialog, the locale manager
 * or an engine switch. Finally it rebinds the item through the fragment and moves focus back to
 * textView1. On each call the five constructor arguments are cast to the item, the fragment, the
 * protocol manager, the app config and the rebind function. Every kind value runs this same
 * branch. The value passed in must be an Int index, or the cast fails.
 */
package unnamed

import android.app.Dialog
import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import android.util.Log
import android.view.View
import android.widget.EditText
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig
import com.base.Config
import com.base.protocol.ProtocolManager
import com.base.screen.ScreenUtils
import com.tv.casttv.R
import com.tv.casttv.bean.Language
import com.tv.casttv.bean.SettingsItem
import com.tv.casttv.bean.lazyDefault
import com.tv.casttv.databinding.FragmentSettings2Binding
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.fragment.MainBasicFragment
import com.tv.casttv.ui.fragment.SettingsFragment2
import kotlin.jvm.internal.Ref

// Callback for a settings item value change. (A navigation library lambda merged in as kind 0
// reached library internals only and is left out.)
class SettingsCallback(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val kind: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            else -> {
                val item = firstArg as SettingsItem
                val fragment = secondArg as com.tv.casttv.ui.fragment.SettingsFragment2
                val protocolManager = thirdArg as ProtocolManager
                val context = fourthArg as VeldeRexAppConfig
                val rebind = fifthArg as Function1<Any?, Any?>

                val newIndex = value as Int
                // The change is blocked only when the item is VIP-only, the user is not VIP and
                // checkVipExpired returns false. In that case only the message is shown: no
                // setting is written and the item is not rebound.
                if (item.vipFlag && !Config.vip && !Config.checkVipExpired()) {
                    fragment.showMessageDialog(fragment.getString(R.string.txt_only_vip_switch))
                } else {
                    Log.d(
                        "SettingsFragment2",
                        StringBuilder(item.key).append(" --> ").append(newIndex).toString()
                    )
                    when (item.key) {
                        "airplay_engine" -> {
                            // The action holds the fragment, index, item and rebind function for
                            // ensureLocalNetworkAccess. When that call returns false, the item is
                            // rebound and the method returns before switchAirplayEngine. Only a
                            // true result applies the switch here.
                            val action = SettingsItemAction(fragment, newIndex, item, rebind)
                            if (!MainBasicFragment.ensureLocalNetworkAccess(fragment, action)) {
                                fragment.bindItem(item, rebind)
                                (fragment.binding as FragmentSettings2Binding).textView1.requestFocus()
                                return Unit
                            }
                            SettingsFragment2.switchAirplayEngine(newIndex)
                        }

                        "airplay_security" -> {
                            protocolManager.applySetting(newIndex, "airplay_setting_sec_mode")
                            // The mode is written by the line above for every index. Only mode 2
                            // also opens the password dialog.
                            if (newIndex == 2) {
                                // The current password comes first from a String value in the
                                // protocol manager, then from the stored preference with an empty
                                // default. Any exception becomes an empty string, so a failed read
                                // still opens the dialog with an empty field.
                                val currentPassword = try {
                                    protocolManager.getSetting("airplay_setting_password") as? String
                                        ?: context.preferences.getString("airplay_setting_password", "")
                                } catch (_: Exception) {
                                    ""
                                }
                                val passwordDialog = Dialog(fragment.requireContext(), R.style.FullScreenDialog)
                                val dialogView = View.inflate(fragment.requireContext(), R.layout.dialog_input_password, null)
                                passwordDialog.setContentView(dialogView)
                                val passwordInput = dialogView.findViewById<EditText>(R.id.password_input)!!
                                passwordInput.setText(currentPassword)
                                val confirmButton = dialogView.findViewById<View>(R.id.btn_confirm)!!
                                confirmButton.setOnClickListener(
                                    DialogClickListener2(passwordInput, passwordDialog, 2)
                                )
                                // Touches outside do not close the dialog. Its window is sized to
                                // 290 by 220 dp, converted to pixels for the current screen.
                                passwordDialog.setCanceledOnTouchOutside(false)
                                val params = passwordDialog.window?.attributes
                                params!!.width = ScreenUtils.dpToPx(fragment.requireContext(), 290f).toInt()
                                params.height = ScreenUtils.dpToPx(fragment.requireContext(), 220f).toInt()
                                params.gravity = 17
                                passwordDialog.window?.setAttributes(params)
                                passwordDialog.show()
                            }
                        }

                        "air_mirror_resolutions" -> {
                            // Index 6 opens a dialog for a custom resolution instead of applying a
                            // preset. No setting is written in this branch.
                            if (newIndex == 6) {
                                val resolutionDialog = Dialog(fragment.requireContext(), R.style.FullScreenDialog)
                                val dialogView = View.inflate(fragment.requireContext(), R.layout.dialog_input_resolution, null)
                                resolutionDialog.setContentView(dialogView)
                                val widthInput = dialogView.findViewById<EditText>(R.id.width_input)
                                val heightInput = dialogView.findViewById<EditText>(R.id.height_input)
                                val confirmButton = dialogView.findViewById<View>(R.id.btn_confirm)!!
                                confirmButton.setOnClickListener(DialogClickListener(resolutionDialog, 2))
                                resolutionDialog.setCanceledOnTouchOutside(false)
                                val params = resolutionDialog.window?.attributes
                                // The window is 380 dp wide for the width and height inputs, and
                                // 220 dp high like the password dialog.
                                params!!.width = ScreenUtils.dpToPx(fragment.requireContext(), 380f).toInt()
                                params.height = ScreenUtils.dpToPx(fragment.requireContext(), 220f).toInt()
                                params.gravity = 17
                                resolutionDialog.window?.setAttributes(params)
                                resolutionDialog.show()
                            } else {
                                // Indices from 2 on are stored shifted by 3.
                                val resolutionIndex = if (newIndex >= 2) newIndex + 3 else newIndex
                                // Example: index 1 is written as 1, and index 3 is written as 6.
                                protocolManager.applySetting(resolutionIndex, "airmirror_resolution_v3")
                            }
                        }

                        "airplay_playback_engine" -> {
                            protocolManager.applySetting(newIndex, "dlna_playback_player")
                        }

                        "language" -> {
                            // The index picks an entry of the shared language list in order, so it
                            // must be less than that list's size. Its locale is a language-tag
                            // string.
                            val locale = (lazyDefault.value as List<Language>)[newIndex].locale
                            // Per-app languages come with Android 13; older systems keep theirs.
                            if (Build.VERSION.SDK_INT >= 33) {
                                fragment.requireContext().getSystemService(LocaleManager::class.java)!!
                                    .applicationLocales = LocaleList.forLanguageTags(locale)
                            }
                            // This runs on every SDK level, after the locale is set where the
                            // system supports it.
                            MainActivity.start(fragment.requireContext(), 5, 1)
                        }
                    }

                    // Reached for every key, known or not, unless the VIP gate or the local
                    // network check returned earlier.
                    fragment.bindItem(item, rebind)
                    (fragment.binding as FragmentSettings2Binding).textView1.requestFocus()
                }
                return Unit
            }
        }
    }
}
