/*
 * Builds a settings screen with a list of setting entries and a detail panel that bindItem fills
 * for the chosen entry. onViewCreated loads the entries into the list and can preselect one named
 * by the "title_key" argument. It starts a native ad only when Config.vip is false,
 * checkVipExpired() is false and an AdManager instance exists, then shows the "about us" panel
 * first. bindItem reads each value from ProtocolManager's live settings, falling back to the app
 * config or SpHelper preferences, and attaches listeners that receive the item and this fragment.
 * Changes are written back through SpHelper and ProtocolManager, as setYoutubeTvEnabled and
 * switchAirplayEngine do.
 */
package com.tv.casttv.ui.fragment

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.Config
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.protocol.ProtocolManager
import com.base.remote.RemoteConfigManager
import com.base.screen.ScreenUtils
import com.base.util.SpHelper
import com.velderex.receiver.app.VeldeRexAppImpl
import com.tv.casttv.R
import com.tv.casttv.bean.SettingsData
import com.tv.casttv.bean.SettingsItem
import com.tv.casttv.bean.lazyDefault
import com.tv.casttv.databinding.FragmentSettings2Binding
import com.tv.casttv.ui.adapter.SettingsItemsAdapter
import com.tv.common.ad.AdManager
import com.tv.common.gdpr.GdprHelper
import com.tv.common.native_.SettingsNativeAD
import java.util.Locale
import kotlin.jvm.internal.Ref
import unnamed.DialogClickListener
import unnamed.DialogClickListener2
import unnamed.FocusHandler
import unnamed.SettingsFragmentAction
import unnamed.SettingsItemClickListener
import unnamed.SettingsRefreshAction
import unnamed.SettingsSwitchListener

class SettingsFragment2 : MainBasicFragment<FragmentSettings2Binding>() {
    /**
     * Set only when the ad condition in onViewCreated holds, so it stays null otherwise;
     * onDestroyView destroys its inner ad through null-safe calls.
     */
    var nativeAd: SettingsNativeAD? = null
    /**
     * Caches the view inflated from viewStub by the type 5 branch. A ViewStub inflates only once,
     * so later binds reuse this reference, and every other bind hides it.
     */
    var inflatedView: View? = null
    /**
     * When true, each bindItem call first makes frameLayout visible again, undoing the hide done
     * by the type 5 branch.
     */
    @JvmField
    var adContainerVisible = false
    var selectedPosition  = 0
    var keepAliveClicks = 0

    override fun onDestroyView() {
        // Does nothing when no ad object was created or nothing was loaded into it.
        nativeAd?.nativeAd?.destroy()
        super.onDestroyView()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettings2Binding {
        return FragmentSettings2Binding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        Log.i("Fragment", "onViewCreated")

        binding.tvRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())

            // The lazy list is forced at once, and the same list goes to both the adapter and the
            // click action, so their positions agree.
            val items = requireContext().run { SettingsData(this) }.lazyValue.value
            val selected = Ref.IntRef()
            val settingsAdapter = SettingsItemsAdapter(items, SettingsFragmentAction(items, selected, this@SettingsFragment2, 1))
            adapter = settingsAdapter
            if (arguments != null) {
                val selectedKey = requireArguments().getString("title_key")
                // Matches on title, not key, and takes the last match when titles repeat.
                val startScrollPosition = items.indexOfLast { (it as? SettingsItem)?.title == selectedKey }
                // An unknown non-empty key falls back to the ninth entry
                (if (startScrollPosition == -1 && selectedKey?.isNotEmpty() == true) {
                    8
                } else {
                    startScrollPosition
                }).also {
                    // The same index is scrolled to, stored as pendingPosition and then redrawn,
                    // so that row is rebound with the pending value already set.
                    scrollToPosition(it)
                    settingsAdapter.pendingPosition = it
                    settingsAdapter.notifyItemChanged(it)
                }
            }
        }

        // Ads load only when every part of this condition holds: not VIP, not expired, and an
        // AdManager instance present.
        if (Config.vip.not() && Config.checkVipExpired().not() && AdManager.getInstance() != null){
            // The ad unit id comes from remote config, with the release environment's id as the
            // default when the remote key is absent.
            nativeAd = SettingsNativeAD(
                requireContext(),
                RemoteConfigManager.instance.getString(
                    "settings_admob_native_ad_id",
                    EnvManager.getInstance().releaseEnv.settings_admob_native_ad_id
                )
            )
            // The ad is placed into frameLayout, and a SettingsRefreshAction built with this
            // fragment is passed in as the callback.
            nativeAd?.loadNativeAd(binding.frameLayout, SettingsRefreshAction(this, 1) as () -> Unit)
        }

        // Binds a fixed type 5 item, so the detail panel opens on the inflated about view with the
        // version line.
        bindItem(SettingsItem(key = "about us", title = "about us", list = null, tips = null, icon = R.drawable.ic_settings_about, type = 5), null)
    }

    fun setYoutubeTvEnabled(enable: Boolean) {
        if(enable) {
            // Only enabling goes through ensureLocalNetworkAccess. When it returns false, nothing
            // is stored and no action runs; disabling always proceeds.
            if (!ensureLocalNetworkAccess(SettingsRefreshAction(this, 0))) {
                return
            }
        }

        SpHelper
            .getInstance()
            .putValue(enable, "youtube_tv")
        // The stored flag and the action stay paired: true sends "start_dial" and false sends
        // "stop_dial".
        ProtocolManager
            .getInstance()
            .handleAction(if(enable) "start_dial" else "stop_dial")
    }

    fun showMessageDialog(message: String) {
        // The dialog is created before its content, so both button listeners built inside the
        // inflation block can capture it.
        val dialog = Dialog(requireContext(), R.style.dialog)
        dialog.setContentView(
            View.inflate(requireContext(), R.layout.dialog_msg, null).apply {
                findViewById<TextView>(R.id.msg_tv)!!.text = message

                findViewById<View>(R.id.cancel)!!.setOnClickListener(
                    DialogClickListener(dialog, 3)
                )
                findViewById<View>(R.id.ok)!!.apply {
                    // The ok button takes focus at once, so it is the active control when the
                    // dialog opens.
                    requestFocus()
                    setOnClickListener(DialogClickListener2(dialog, this@SettingsFragment2, 3))
                }
            }
        )
        dialog.setCanceledOnTouchOutside(false)

        // The size is fixed at 299 by 327.5 dp, cut to whole pixels by toInt, and centered. The !!
        // on attributes throws if the dialog has no window.
        dialog.window?.attributes!!.apply {
            width = ScreenUtils.dpToPx(requireContext(), 299.0f).toInt()
            height = ScreenUtils.dpToPx(requireContext(), 327.5f).toInt()
            gravity = Gravity.CENTER
        }.also { lp -> dialog.window?.setAttributes(lp) }
        dialog.show()
    }

    /**
     * Resets the panel and then fills it for one item by its type: 1 a switch, 2 an edit field, 3
     * a value picker, 5 the about view. Any other type gets only the reset. arg is never called
     * here; it is passed on to the switch and item click listeners.
     */
    fun bindItem(item: SettingsItem, arg: Function1<Any?, Any?>?) {
        if (adContainerVisible) binding.frameLayout.isVisible = true
        inflatedView?.apply { visibility = View.GONE }

        var currentItemPosition = 0

        // INVISIBLE rather than GONE keeps the panel's layout stable while each branch reveals
        // only the widgets it uses.
        binding.switch1.visibility = View.INVISIBLE
        binding.textView1.visibility = View.INVISIBLE
        binding.imageView1.visibility = View.INVISIBLE
        binding.textView2.visibility = View.INVISIBLE
        binding.textView3.visibility = View.INVISIBLE

        val imageResource = item.icon
        val list = item.list
        binding.imageView2.setImageResource(imageResource)
        binding.textView4.text = item.tips

        val appConfig = VeldeRexAppImpl.getMediaApp().config
        val protocolManager = ProtocolManager.getInstance()

        when(item.type.toInt()) {
            1 -> {
                // For most keys a live ProtocolManager value wins, and the stored preference or
                // config default is used only when that value is missing or not a Boolean. For
                // example, "youtube_hd" with no live setting reads
                // "dlna_setting_playback_youtube_hd", which defaults to false.
                val checked = when (item.key) {
                    "airplay_device_discover" -> protocolManager.getSetting("dlna_broadcast_tweaks") as? Boolean
                        ?: appConfig.preferences.getBoolean("dlna_broadcast_tweaks", true)
                    "air_is_open", "dlna_is_open" -> SpHelper.getInstance().getValue(true, item.key) as Boolean
                    "air_mirror_rotate" -> protocolManager.getSetting("airmirror_support_rotation") as? Boolean
                        ?: appConfig.preferences.getBoolean(
                            "airmirror_setting_support_rotation",
                            appConfig.isRotationSupportedByDefault()
                        )
                    "air_mirror_use_mediacodec" -> protocolManager.getSetting("airmirror_use_mediacodec") as? Boolean
                        ?: appConfig.isAirMirrorUseMediaCodec()
                    "air_mirror_force_30fps" -> protocolManager.getSetting("airmirror_force_30fps") as? Boolean
                        ?: appConfig.isAirMirrorForce30fps()
                    "youtube_hd" -> protocolManager.getSetting("dlna_playback_youtube_hd") as? Boolean
                        ?: appConfig.preferences.getBoolean("dlna_setting_playback_youtube_hd", false)
                    "youtube_tv" -> appConfig.isOpenDialEnabled()
                    "gdpr" -> GdprHelper.isGdprEnabled()
                    "cast_is_open" -> appConfig.isCastEnabled()
                    else -> SpHelper.getInstance().getValue(false, item.key) as Boolean
                }

                binding.backEditText.isVisible = false
                binding.switch1.apply {
                    text = this@SettingsFragment2.resources.getText(if (checked) R.string.switch_on else R.string.switch_off)
                    isVisible = true
                    // The old listener is removed before isChecked is set, so restoring the state
                    // does not fire it as if the user had toggled the switch.
                    setOnCheckedChangeListener(null)
                    isChecked = checked
                    setOnCheckedChangeListener(SettingsSwitchListener(item, this@SettingsFragment2, this, arg))
                }
            }
            2 -> when(item.key) {
                "device_name" -> binding.backEditText.apply {
                    isVisible = true

                    // The field is filled only while blank, so unsaved typing survives a rebind;
                    // the stored value defaults to Build.MODEL.
                    if (text.isBlank()) setText(
                        SpHelper.getInstance().getValue(Build.MODEL, "device_name").toString()
                    )

                    onFocusChangeListener = FocusHandler(this@SettingsFragment2, 5)
                }
            }
            3 -> {
                binding.backEditText.isVisible = false

                binding.imageView1.isVisible = true
                binding.textView1.isVisible = true
                binding.textView4.isVisible = true

                when(item.key) {
                    "airplay_engine" -> currentItemPosition = (SpHelper.getInstance()
                        .getValue(0, "airplay_engine").let { it as Int }).let { engine ->
                            if (engine < 0 || item.list?.size!! <= engine) {
                                0
                            } else {
                                engine
                            }
                        }

                    "airplay_playback_engine" -> currentItemPosition = (protocolManager.getSetting(
                        "dlna_playback_player"
                    ) as? Int ?: appConfig.getDlnaPlaybackPlayer())

                    "airplay_security" -> currentItemPosition = (protocolManager.getSetting(
                        "airplay_setting_sec_mode"
                    ) as? Int ?: appConfig.getAirplaySecurityMode())

                    "air_mirror_resolutions" -> {
                        // Values below 2 are used unchanged, and values of 2 and above are shifted
                        // down by 3. For example, a stored 5 becomes list index 2.
                        currentItemPosition = (protocolManager.getSetting("airmirror_resolution_v3") as? Int
                            ?: appConfig.getAirMirrorResolution()).let { it - if(it >= 2) 3 else 0 }
                    }
                    "language" -> {
                        // Uses the first configured locale's language code, or the default
                        // locale's when the list is empty. It picks the first entry whose locale
                        // string contains that code, for example "en" inside "en_us". With no
                        // match, the position stays 0.
                        val locales = requireContext().resources.configuration.locales
                        lazyDefault.value.indexOfFirst {
                            it.locale.lowercase(Locale.ROOT).contains(
                                (if (locales.isEmpty) Locale.getDefault().language else locales[0].language)
                                    .lowercase(Locale.ROOT)
                            )
                        }.takeIf { it != -1 }?.also { currentItemPosition = it }
                    }
                }

                // A null list shows empty text. The listener gets the same position that was
                // displayed.
                binding.textView1.text = list?.get(currentItemPosition) ?: ""
                binding.textView1.setOnClickListener(
                    SettingsItemClickListener(item, this, currentItemPosition, protocolManager, appConfig, arg)
                )
            }
            5 -> {
                binding.frameLayout.isVisible = false

                // Inflates on the first type 5 bind only, then reuses the cached view.
                val view = inflatedView ?: binding.viewStub.inflate().also { inflatedView = it }

                view?.run {
                    visibility = View.VISIBLE
                    // The version shows as "V " plus versionName; if the package is not found,
                    // only "V " is shown.
                    findViewById<TextView>(R.id.version)!!.text = "V " + requireActivity().run {
                        try {
                            packageManager.getPackageInfo(
                                packageName,
                                0
                            ).versionName
                        } catch (e: PackageManager.NameNotFoundException) {
                            ""
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun switchAirplayEngine(engine: Int) {
            // Logs an event named after the engine, so engine 2 logs "airplay_engine_switch_2". It
            // then stores the engine, forces "air_is_open" to true, and applies
            // "dlna_broadcast_tweaks" as true only for engine 1. "start_airplay" is sent last,
            // after all of these settings are in place.
            val manager = ProtocolManager.getInstance()
            DotManager.logEvent(String.format("airplay_engine_switch_%s", engine))
            SpHelper.getInstance().putValue(engine, "airplay_engine")
            SpHelper.getInstance().putValue(true, "air_is_open")
            manager.applySetting(engine == 1, "dlna_broadcast_tweaks")
            manager.handleAction("start_airplay")
        }
    }
}
