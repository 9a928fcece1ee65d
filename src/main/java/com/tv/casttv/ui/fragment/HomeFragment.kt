/*
 * Drives a TV home screen. It shows the device name, the current network label, cast status icons
 * on three buttons and a once-per-date-key upgrade prompt. Non-premium users also get a native ad
 * row that startAutoScroll can scroll. onViewCreated wires the list, click handlers and the
 * cast-state listener once per view, while onResume and onPause add and remove the network
 * observer and the EventBus subscription as a pair. Both onResume and every CastEvent refresh the
 * icons through updateCastState. The companion flag adShown is shared by all instances and gates
 * the pre-draw hook that posts adRunnable.
 */
package com.tv.casttv.ui.fragment

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.Start
import com.android.ilib.AdvertisingIdClient2
import com.android.ilib.AppInfoCollector
import com.android.ilib.DeviceIdentifier
import com.android.ilib.UaReportHandler
import com.base.Config
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.event.CastEvent
import com.base.remote.RemoteConfigManager
import com.base.screen.ScreenUtils
import com.base.util.SpHelper
import com.base.util.network.NetworkUtil
import com.base.util.permission.PermissionUtil
import com.base.util.time.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velderex.receiver.app.VeldeRexAppImpl
import com.tv.casttv.R
import com.tv.casttv.broadcast.NetworkChangeReceiver
import com.tv.casttv.databinding.FragmentHomeBinding
import com.tv.casttv.utils.CastStateHelper
import com.tv.common.ad.AdManager
import com.tv.common.native_.HomeNativeAD
import com.tv.common.video.MelmeRelVideoAd
import com.calreTor.UaReportListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HomeAdTask
import unnamed.HomeClickListener
import unnamed.HomeFragmentCallback
import unnamed.HomeItemFocusListener
import unnamed.MultiFunction

/**
 * The network observer and the EventBus handler both touch binding and requireContext, and they
 * are registered only from onResume to onPause.
 */
class HomeFragment : MainBasicFragment<FragmentHomeBinding>() {

    /**
     * Handle of the loop started by startAutoScroll. onDestroy cancels it, and launchWhenResumed
     * keeps it suspended while the fragment is not resumed.
     */
    var autoScrollJob: Job? = null
    /**
     * Read on every tick of the auto-scroll loop. While it is false the loop keeps running but
     * skips the scroll.
     */
    @JvmField
    var autoScrollEnabled = true
    /**
     * Set in onViewCreated to the horizontal manager of recyclerView, so startAutoScroll can ask
     * which item is first visible.
     */
    var layoutManager: LinearLayoutManager? = null
    /**
     * Cancelled in onPause, then released and cleared in onDestroyView. Nothing in this class
     * assigns it, so both calls go through the null-safe operator.
     */
    @JvmField
    var vastVideoAd: MelmeRelVideoAd? = null
    /**
     * preDrawView and preDrawListener form a pair: removePreDrawCallbacks needs both the view and
     * the exact listener object to detach it, and it clears both.
     */
    var preDrawView: ConstraintLayout? = null

    var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * Added in onResume and removed in onPause, so these callbacks only update textView10 while
     * the fragment is resumed.
     */
    val netStateObserver = object : NetworkChangeReceiver.NetStateChangeObserver {
        override fun onNetworkLost() {
            binding.textView10.text = getString(R.string.not_connected)
        }

        override fun onWifiConnected() {
            // Wi-Fi comes here (NetworkChangeReceiver type 2): the row shows its name.
            onNetworkConnected()
        }

        // Picks the label for the active connection: the SSID for type 2, the fixed text Ethernet
        // for type 1, and otherwise the initial default. Any exception while reading Wi-Fi data is
        // printed and the default stays.
        override fun onNetworkConnected() {

            val textView10 = binding.textView10

            val context = requireContext()
            val type = NetworkUtil.getNetworkType(context)
            var ssid = "未知"
            if (type == 2) {
                try {
                    val applicationContext = context.applicationContext
                    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo: WifiInfo = wifiManager.connectionInfo
                    var ssid1 = wifiInfo.ssid
                    val networkId = wifiInfo.networkId
                    // Without fine location ssid is never overwritten, so the default label stays
                    // even though ssid1 was already read.
                    val hasLocationPermission =
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    if (hasLocationPermission) {
                        val wifiConfigurations = wifiManager.configuredNetworks
                        // The loop does not break, so if several configured entries share the
                        // networkId, the last match wins.
                        for (config in wifiConfigurations) {
                            if (config.networkId == networkId) {
                                ssid1 = config.SSID
                            }
                        }
                        // Quotes are stripped from the chosen name, so a stored value of
                        // "\"Lab5G\"" shows as Lab5G.
                        ssid = ssid1.replace("\"", "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (NetworkUtil.getNetworkType(context) == 1) {
                ssid = "Ethernet"
            }
            textView10.text = ssid
        }

    }

    /**
     * Built the first time onResume finds a newer remote version. If a later resume sees an unseen
     * date key while the dialog still exists, it is shown again rather than rebuilt. onDestroyView
     * cancels it.
     */
    @JvmField
    var upgradeDialog: Dialog? = null
    @JvmField
    var progressDialog: Dialog? = null

    /**
     * Created in the adapter's convert for the ad item; onDestroyView destroys its inner native
     * ad.
     */
    var nativeAd: HomeNativeAD? = null
    @JvmField
    val lazyValue: Lazy<Any?> = lazy(MultiFunction(this, 5))

    /**
     * The pre-draw listener posts this same instance and removePreDrawCallbacks removes it.
     * removeCallbacks matches by identity, so a new HomeAdTask passed there would not cancel a
     * pending post.
     */
    val adRunnable = HomeAdTask(this, 0)

    /**
     * Kept so onDestroyView can tell whether CastStateHelper still holds this fragment's listener
     * before clearing it.
     */
    private var castStateListener: HomeFragmentCallback? = null

    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, viewGroup, false)
    }


    /**
     * Detaches the pending ad hook, cancels both dialogs, frees the ad objects and resets adShown
     * before the superclass tears the view down.
     */
    override fun onDestroyView() {
        removePreDrawCallbacks()
        val castStateHelper = CastStateHelper.getInstance(requireContext())
        // Identity check: if another listener has replaced this one, it is left in place.
        if (castStateListener != null && castStateHelper.listener === castStateListener) {
            castStateHelper.listener = null
        }
        castStateListener = null
        upgradeDialog?.cancel()
        progressDialog?.cancel()
        progressDialog = null
        nativeAd?.nativeAd?.destroy()
        vastVideoAd?.release()
        vastVideoAd = null
        adShown = false
        super.onDestroyView()

    }

    /**
     * Mirrors onResume. The pre-draw hook and any pending adRunnable are dropped, and adShown
     * resets so the next resume can arm the hook again. EventBus throws when a subscriber
     * registers twice, so this unregister is what lets the next onResume register again.
     */
    override fun onPause() {
        removePreDrawCallbacks()
        vastVideoAd?.cancel()
        adShown = false
        super.onPause()
        NetworkChangeReceiver.removeObserver(netStateObserver)
        EventBus.getDefault().unregister(this)
    }

    /**
     * The auto-scroll job is cancelled only here. Between pause and resume, launchWhenResumed
     * keeps it suspended instead.
     */
    override fun onDestroy() {
        super.onDestroy()
        autoScrollJob?.cancel()
    }

    override fun onResume() {
        NetworkChangeReceiver.addObserver(netStateObserver)
        EventBus.getDefault().register(this)
        // The stored name defaults to an empty string. On first run the device model is saved, so
        // later runs show the same name: a model X is shown as MC-X.
        var name = SpHelper.getInstance().getValue("", "device_name") as String
        if (name.isBlank()) {
            name = Build.MODEL
            SpHelper.getInstance().putValue(name, "device_name")
        }
        binding.textView1.text = "MC-" + name
        val castStateHelper = CastStateHelper.getInstance(requireContext())
        // Seconds since the last cast state change
        val elapsedTime = if (castStateHelper.lastUpdateTime > 0L) {
            (System.currentTimeMillis() - castStateHelper.lastUpdateTime) / 1000L
        } else 0L
        // The elapsed time is truncated to whole seconds, so 150,000 ms gives 150, while anything
        // under 1 s gives 0 and falls back to the connection_log label.
        binding.textView8.text = 
            if (elapsedTime > 0L) String.format(getString(R.string.seconds_ago), elapsedTime)
            else getString(R.string.connection_log)
        super.onResume()


        // The upgrade check is skipped if the activity is finishing or destroyed. The flag for the
        // current date key is written true before the version check, so the prompt is considered
        // at most once per key, even when no newer version exists.
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            val newDate = TimeUtil.getDateKey("upgrade_show_flag")
            val show = SpHelper.getInstance().getValue(false, newDate) as Boolean
            if (!show) {
                val newDate2 = TimeUtil.getDateKey("upgrade_show_flag")
                SpHelper.getInstance().putValue(true, newDate2)
            }
            if (!show) {
                if (upgradeDialog != null) {
                    if (!upgradeDialog!!.isShowing) {
                        upgradeDialog?.show()
                    }
                } else {
                    val context = requireContext()
                    // If the package lookup fails, code stays 0, so any positive remote value
                    // counts as newer.
                    var code: Long = 0
                    try {
                        code = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    // The installed code is also the default, so without a remote value sver
                    // equals code and no dialog appears. A remote 42 against an installed 41 does
                    // show it.
                    val sver = RemoteConfigManager.instance.getLong("app_version_code", code)
                    if (sver > code) {
                        val trackerManager = DotManager.instance
                        trackerManager.trackWithCategory("upgrade_show", "sver", sver.toString())
                        upgradeDialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
                        val contentView: View = View.inflate(requireContext(), R.layout.home_up_dialog, null)
                        // Both views must exist in home_up_dialog; the !! turns a missing id into
                        // an immediate exception.
                        val play = contentView.findViewById<TextView>(R.id.textView_bottom_button)!!
                        val close = contentView.findViewById<ImageView>(R.id.imageView_close)!!
                        play.setOnClickListener(HomeClickListener(this, 3))
                        close.setOnClickListener(HomeClickListener(this, 4))
                        upgradeDialog!!.setContentView(contentView)
                        upgradeDialog!!.setCanceledOnTouchOutside(false)
                        val layoutParams = upgradeDialog!!.window!!.attributes
                        // The dialog has a fixed size of 380 by 336 dp, converted to pixels and
                        // centered. play takes focus, so the remote's select key reaches it first.
                        layoutParams.width = ScreenUtils.dpToPx(requireContext(), 380f).toInt()
                        layoutParams.height = ScreenUtils.dpToPx(requireContext(), 336f).toInt()
                        layoutParams.gravity = Gravity.CENTER
                        upgradeDialog!!.window!!.attributes = layoutParams
                        upgradeDialog!!.show()
                        play.requestFocus()
                    }
                }
            }
        }
        // The three cast buttons are refreshed on every resume, because events posted while paused
        // never reached onMessageEvent.
        updateCastState()

        // When both Config checks are false, the screen uses the non-premium state: upgrade text,
        // level-1 colors and the badge hidden. Otherwise it shows the premium text, level-0 colors
        // and the badge.
        if (!Config.vip && !Config.checkVipExpired()) {
            binding.textView6.text = getString(R.string.upgrade_to_vip)
            binding.textView6.setTextColor(requireContext().getColor(R.color.vip_text_level_1))
            binding.textView1.setTextColor(requireContext().getColor(R.color.vip_text_level_1))
            binding.imageView.visibility = View.GONE
        } else {
            binding.textView6.text = getString(R.string.premium_has_unlocked)
            binding.textView6.setTextColor(requireContext().getColor(R.color.vip_text_level_0))
            binding.textView1.setTextColor(requireContext().getColor(R.color.vip_text_level_0))
            binding.imageView.visibility = View.VISIBLE
        }
        // Clearing first keeps repeated resumes from stacking listeners on the same observer.
        removePreDrawCallbacks()
        if (!Config.vip && !Config.checkVipExpired() && !adShown) {
            val view = binding.root
            // One-shot: before the first frame drawn after this resume, it removes itself and
            // posts adRunnable to the main queue. Returning true lets that frame draw.
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (view.viewTreeObserver.isAlive) {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    preDrawListener = null
                    view.post(adRunnable)
                    return true
                }
            }
            preDrawView = view
            this.preDrawListener = listener
            view.viewTreeObserver.addOnPreDrawListener(listener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("Fragment", "onViewCreated")
        // Requests the permission set chosen in the companion for this SDK level; the Wi-Fi name
        // lookup in the observer depends on fine location being granted.
        PermissionUtil.checkAndRequestPermissions(requireActivity(), *locationPermissions)
        // The list holds one item, "ad", while the auto-scroll math still alternates between
        // positions 0 and 1.
        val resultList = arrayListOf("ad")

        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false).apply {
                layoutManager = this
            }

        binding.recyclerView.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.home_o_item,
            resultList
        ) {
            // Every bound item gets a focus listener and a click handler. A native ad is loaded
            // into adContainer only for the "ad" item, for non-premium users, and only when
            // AdManager.getInstance() is non-null.
            override fun convert(holder: BaseViewHolder, item: String) {
                val button = holder.getView<Button>(R.id.btnSelect)
                button.setOnFocusChangeListener(
                        HomeItemFocusListener(this@HomeFragment, holder,
                                this,
                                button)
                )
                button.setOnClickListener(HomeClickListener(this@HomeFragment, 12))
                if ("ad" == item && !Config.vip && !Config.checkVipExpired()) {
                    AdManager.getInstance()?.let {
                        val container = holder.getView<FrameLayout>(
                            R.id.adContainer)
                        val autoScrollStarter = AutoScrollStarter(resultList, this@HomeFragment)
                        // The unit id is read from remote config under the home native ad key,
                        // with the literal as the fallback.
                        val adUnitId: String = EnvManager.getInstance().releaseEnv.let {
                            RemoteConfigManager.instance.getString(
                                    "home_admob_native_ad_id", "YOUR_HOME_NATIVE_AD_UNIT_ID")
                        }
                        // Each rebind of this item creates a new HomeNativeAD and overwrites
                        // nativeAd, so onDestroyView only destroys the latest one.
                        nativeAd = HomeNativeAD(requireActivity(), adUnitId)
                        nativeAd?.loadNativeAd(container, autoScrollStarter)
                        nativeAd?.adBinder = HomeFragmentCallback(this@HomeFragment, 0) as (Boolean) -> Unit
                    }
                }
            }
        }

        // Registers the callback and keeps a reference for the identity check in onDestroyView. It
        // then calls the callback at once with the current message log, so the screen starts with
        // whatever was logged before the view existed.
        val myStateChange = HomeFragmentCallback(this, 1)
        val castStateHelper = CastStateHelper.getInstance(requireContext())
        castStateHelper.listener = myStateChange
        castStateListener = myStateChange
        myStateChange.invoke(castStateHelper.messageLog.toString())

        binding.button2.setOnClickListener(
            HomeClickListener(this, 6))
        binding.button1.setOnClickListener(
            HomeClickListener(this, 7))
        binding.button3.setOnClickListener(
            HomeClickListener(this, 8))
        // Shown when the stored flag is true or absent, since the default passed in is true.
        binding.textView11.visibility =
            if (SpHelper.getInstance().getValue(true, "youtube_tv") as Boolean) View.VISIBLE
            else View.GONE
        binding.textView11.setOnClickListener(
            HomeClickListener(this, 9))
        binding.textView9.setOnClickListener(
            HomeClickListener(this, 10))
        binding.textView3.setOnClickListener(
            HomeClickListener(this, 11))
        binding.textView4.setOnClickListener(HomeClickListener(this, 0))
        binding.textView7.setOnClickListener(HomeClickListener(this, 1))
        binding.textView2.setOnClickListener(HomeClickListener(this, 2))

        val bloodDriveControl = DotManager.instance

        // Tracked once per view creation, before the reporting calls below.
        bloodDriveControl.trackEvent("device_info_start")

        val reportContext = requireContext()
        val reportListener = object : UaReportListener {
            override fun onSuccess(msg: String) {
                println(msg)
            }

            override fun onFailure(msg: String) {
                println(msg)
            }
        }
        // Runs the remote config fetch, the async advertising id fetch and the device id lookup in
        // that order. It then sends message 0 to a UaReportHandler built with reportListener,
        // whose callbacks only print the message.
        Start(reportContext, reportListener).run {
            AppInfoCollector.fetchRemoteConfig()
            AdvertisingIdClient2.fetchAdInfoAsync(reportContext)
            DeviceIdentifier.getDeviceId(reportContext)
            UaReportHandler(reportContext, reportListener, this).sendEmptyMessage(0)
        }

        // A separate HomeAdTask, with argument 1, runs once on the main thread 10 s after the view
        // is created.
        Handler(Looper.getMainLooper()).postDelayed(HomeAdTask(this, 1),10000)

    }

    // Alternates the list between its first two positions every five seconds
    fun startAutoScroll() {
        // The first scroll waits 5 s. Each tick picks (first visible + 1) % 2, so 0 goes to 1 and
        // 1 goes to 0. An empty list reporting -1 gives 0, and a null layoutManager counts as 0
        // and scrolls to 1.
        autoScrollJob = lifecycleScope.launchWhenResumed {
            delay(5000)
            while (true) {
                if (autoScrollEnabled) {
                    val currentVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
                    val nextVisibleItem = (currentVisibleItem + 1) % 2
                    binding.recyclerView.smoothScrollToPosition(nextVisibleItem)
                }
                delay(5000)
            }
        }
    }

    /**
     * When casting is started, the DLNA and mirror states first set buttons 2 and 1. The mirror,
     * peer and cast flags can then override buttons 2, 1 and 3 with the connected icon. When it is
     * not started, all three show disconnect.
     */
    fun updateCastState() {
        if (CastStateHelper.isStarted()) {
            updateDlnaState()
            updateMirrorIcon()
            if (CastStateHelper.isMirrorActive()) {
                updateDlnaIcon(if (CastStateHelper.isStarted()) R.drawable.ic_home_state_connected else R.drawable.ic_home_state_disconnect)
            }
            if (CastStateHelper.instance != null && CastStateHelper.instance?.peerNamed!!) {
                updateCastIcon(if (CastStateHelper.isStarted()) R.drawable.ic_home_state_connected else R.drawable.ic_home_state_disconnect)
            }
            if (CastStateHelper.instance != null && CastStateHelper.instance
                            ?.castActive!!
            ) {
                updateAirIcon(if (CastStateHelper.isStarted()) R.drawable.ic_home_state_connected else R.drawable.ic_home_state_disconnect)
            }
        } else {
            updateCastIcon(R.drawable.ic_home_state_disconnect)
            updateDlnaIcon(R.drawable.ic_home_state_disconnect)
            updateAirIcon(R.drawable.ic_home_state_disconnect)
        }
    }

    // 更新按钮的图标状态
    fun updateCastIcon(iconResourceId: Int) {

        // Button 1 keeps ic_icon_home_1 at the start and shows the state icon at the end. The
        // requested icon is used only while casting is started: asking for ic_cast when stopped
        // still shows ic_home_state_disconnect.
        val icon = requireContext().getDrawable(R.drawable.ic_icon_home_1)
        val button= if (CastStateHelper.isStarted()) iconResourceId else R.drawable.ic_home_state_disconnect
        val buttonIcon = requireContext().getDrawable(button)
        binding.button1.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, buttonIcon, null)
    }

    /**
     * Same layout for button 3 with ic_icon_home_3, and the same fallback to disconnect when
     * casting is not started.
     */
    fun updateAirIcon(iconResourceId: Int) {
        val icon = requireContext().getDrawable(R.drawable.ic_icon_home_3)
        val button= if (CastStateHelper.isStarted()) iconResourceId else R.drawable.ic_home_state_disconnect
        val buttonIcon = requireContext().getDrawable(button)
        binding.button3.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, buttonIcon, null)
    }

    /**
     * Same layout for button 2 with ic_icon_home_2, and the same fallback to disconnect when
     * casting is not started.
     */
    fun updateDlnaIcon(iconResourceId: Int) {
        val icon = requireContext().getDrawable(R.drawable.ic_icon_home_2)
        val button= if (CastStateHelper.isStarted()) iconResourceId else R.drawable.ic_home_state_disconnect
        val buttonIcon = requireContext().getDrawable(button)
        binding.button2.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, buttonIcon, null)
    }

    /**
     * Shows ic_cast on button 1 when the media app config enables cast, and starts the end
     * drawable if it is an AnimationDrawable. Index 2 of compoundDrawablesRelative is the end
     * slot. Exceptions there are ignored, so a failed start leaves the static icon.
     */
    fun updateMirrorIcon() {
        if (VeldeRexAppImpl.getMediaApp().getConfig().isCastEnabled()) {
            updateCastIcon(R.drawable.ic_cast)
            try {
                val df = binding.button1.compoundDrawablesRelative[2]
                if (df is AnimationDrawable) {
                    df.run {
                        start()
                    }
                }
            } catch (ignored: Exception) {
            }
        } else {
            updateCastIcon(R.drawable.ic_home_state_disconnect)
        }
    }


    /**
     * The same pattern for button 3, driven by isAirplayEnabled on the media app config.
     */
    fun updateSecondIcon() {
        if (VeldeRexAppImpl.getMediaApp().getConfig().isAirplayEnabled()) {
            updateAirIcon(R.drawable.ic_cast)
            try {
                val df = binding.button3.compoundDrawablesRelative[2]
                if (df is AnimationDrawable) {
                    df.run {
                        start()
                    }
                }
            } catch (ignored: Exception) {
            }
        } else {
            updateAirIcon(R.drawable.ic_home_state_disconnect)
        }
    }

    /**
     * The same pattern for button 2, driven by the stored dlna_is_open flag, which counts as on
     * when absent.
     */
    fun updateDlnaState() {
        if (SpHelper.getInstance()
                        .getValue(true, "dlna_is_open") as Boolean
        ) {
            updateDlnaIcon(R.drawable.ic_cast)
            try {
                val df = binding.button2.compoundDrawablesRelative[2]
                if (df is AnimationDrawable) {
                    df.run {
                        start()
                    }
                }
            } catch (ignored: Exception) {
            }
        } else {
            updateDlnaIcon(R.drawable.ic_home_state_disconnect)
        }
    }

    /**
     * Delivered on the main thread because it touches views. updateCastState runs first, so the
     * code-specific icon below wins, and unlisted codes keep the refreshed state. For example,
     * code 23 asks for connecting on button 1, but updateCastIcon still shows disconnect if
     * casting is not started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CastEvent) {
        updateCastState()
        when (event.code.toInt()) {
            11 -> {
                updateDlnaIcon(R.drawable.ic_home_state_connected)
            }

            110 -> {
                updateDlnaIcon(R.drawable.ic_home_state_disconnect)
            }

            2 -> {
                updateCastIcon(R.drawable.ic_home_state_connected)
            }

            23 -> {
                updateCastIcon(R.drawable.ic_home_state_connecting)
            }

            200 -> {
                updateCastIcon(R.drawable.ic_home_state_disconnect)
            }

            4 -> {
                updateAirIcon(R.drawable.ic_home_state_connected)
            }

            41 -> {
                updateAirIcon(R.drawable.ic_home_state_disconnect)
            }
        }
    }


    /**
     * Can be called repeatedly; with nothing stored it only clears the already-null fields. The
     * isAlive check matters because removing a listener from a dead ViewTreeObserver throws
     * IllegalStateException. Any pending adRunnable on the view is dropped as well.
     */
    fun removePreDrawCallbacks() {
        val view = preDrawView
        val listener = preDrawListener
        if (view != null && listener != null && view.viewTreeObserver.isAlive) {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
        view?.removeCallbacks(adRunnable)
        preDrawView = null
        preDrawListener = null
    }


    companion object {

        /**
         * On Android 14 and later the request adds NEARBY_WIFI_DEVICES to the two location
         * permissions. Older versions ask only for the location pair.
         */
        val locationPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,  // 用于获取设备位置信息
                Manifest.permission.ACCESS_COARSE_LOCATION,  // 用于获取大致的位置信息
                Manifest.permission.NEARBY_WIFI_DEVICES  // 用于在附近发现Wi-Fi设备
        ) else arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,  // 用于获取设备位置信息
                Manifest.permission.ACCESS_COARSE_LOCATION              // 用于获取大致的位置信息
        )
        /**
         * Lives in the companion, so every HomeFragment instance shares it. While it is true,
         * onResume does not arm the pre-draw hook, and onPause and onDestroyView reset it to
         * false.
         */
        @JvmField
        var adShown:Boolean = false
    }

}
