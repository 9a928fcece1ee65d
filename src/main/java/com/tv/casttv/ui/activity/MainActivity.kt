/*
 * Hosts the main TV screen: it wires the tab icons and a side drawer around one navigation host,
 * maps tab codes to navigation actions chosen from the current destination, and starts or stops
 * the cast receivers according to the local-network permission. onStart adds the global focus
 * listener and the network observer, and onStop removes both, so they act only while the activity
 * is visible. onResume re-checks the permission on every return, so the receivers follow any
 * change made in system settings. setupNavigation opens the drawer and swaps the focus and
 * destination listeners, and handleBackPress undoes that swap. A back press that handleBackPress
 * doesn't consume goes to exit, which may end the process.
 */
package com.tv.casttv.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.base.Config
import com.base.UseStatistics
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.remote.RemoteConfigManager
import com.base.screen.ScreenUtils
import com.base.ui.BasicAppCompatActivity
import com.base.util.SpHelper
import com.base.util.toStyledText
import com.tv.casttv.R
import com.tv.casttv.broadcast.NetworkChangeReceiver
import com.tv.casttv.databinding.ActivityMainBinding
import com.tv.casttv.dlna.DLNAHelper
import com.tv.casttv.lead.TempGet
import com.tv.casttv.service.CastReceiverForegroundService
import com.tv.casttv.smart.SmartManager
import com.tv.casttv.ui.MirrorCastApplication
import com.tv.casttv.ui.dialog.TempLeadDialog
import com.tv.casttv.utils.CastStateHelper
import com.tv.common.ad.AdManager
import java.util.Timer
import java.util.TimerTask
import unnamed.DeferredPlaybackTask
import unnamed.DestinationChangeListener
import unnamed.DialogClickListener
import unnamed.DialogClickListener2
import unnamed.DotToggleListener
import unnamed.FocusNavigationTask
import unnamed.GdprIdleHandler
import unnamed.ListenerAdapter
import unnamed.MainActivityClickListener
import unnamed.MainActivityTask
import unnamed.MainFocusListener

class MainActivity : BasicAppCompatActivity<ActivityMainBinding>() {
    companion object {
        /**
         * Puts the source and target fragment codes in the intent as extras; onNewIntent reads
         * "from_params_frag" back with a default of 1 when a new intent is delivered.
         */
        fun start(context: Context, fromFrag: Int, toFrag: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("from_params_frag", fromFrag)
            intent.putExtra("to_params_frag", toFrag)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithTitle(context: Context, title: String) {
            // Same launch as start, but with the codes fixed at 3 and 5, plus a "title_key" extra
            // carrying the title.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("from_params_frag", 3)
            intent.putExtra("to_params_frag", 5)
            intent.putExtra("title_key", title)
            context.startActivity(intent)
        }
    }

    /**
     * The view that gets focus back, and is deselected, when back closes the drawer.
     */
    var rootView: View? = null
    var focusChangeListener: MainFocusListener? = null
    @JvmField
    var pendingTitle = ""
    /**
     * Makes startCastServices attempt the DLNA start once; only stopCastServices sets it back to
     * false.
     */
    var dlnaStarted = false
    @JvmField
    var pendingAction: (() -> Any?)? = null
    @JvmField
    var openedAppSettings = false
    @JvmField
    var permissionDialog: Dialog? = null
    /**
     * Counts key-up events for the whole life of the activity and is never reset here;
     * dispatchKeyEvent reports bands of it.
     */
    var clickCount = 0
    var lastPressTime = 0L
    @JvmField
    var networkDialog: Dialog? = null

    /**
     * Bound to the looper of the thread that constructs the activity; the !! throws if that thread
     * has no looper.
     */
    val mainHandler = Handler(Looper.myLooper()!!)

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the granted flag goes to a ListenerAdapter of kind 22.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ListenerAdapter(this, 22) as ActivityResultCallback<Boolean>)

    /**
     * Added in onStart and removed in onStop, so network changes raise or clear the dialog only
     * while the activity is visible.
     */
    val observer = object : NetworkChangeReceiver.NetStateChangeObserver {
        override fun onNetworkLost() {
            // A dialog can't be shown on a finishing or destroyed activity's window, so a late
            // callback is dropped.
            if (isFinishing || isDestroyed) return
            if (networkDialog?.isShowing == true) return

            // The dialog is built and shown on the first loss and then reused; later losses only
            // call show() again.
            if (networkDialog == null) {
                networkDialog = Dialog(this@MainActivity, R.style.TransparentDialog).apply {
                    val dialogView = View.inflate(
                        this@MainActivity,
                        R.layout.dialog_network_prop, null
                    )
                    val okButton = dialogView.findViewById<TextView>(R.id.dialog_ok)!!
                    okButton.setOnClickListener(MainActivityClickListener(this@MainActivity, 0))
                    setContentView(dialogView)
                    setCanceledOnTouchOutside(false)
                    val params = window?.attributes!!
                    // Sizes the window to 320 by 220 dp, converted to pixels for the current
                    // density.
                    params.width = ScreenUtils.dpToPx(this@MainActivity, 320f).toInt()
                    params.height = ScreenUtils.dpToPx(this@MainActivity, 220f).toInt()
                    params.gravity = Gravity.CENTER
                    window?.attributes = params
                    show()
                    // Focus is requested after show() so the remote's D-pad starts on the OK
                    // button.
                    okButton.requestFocus()
                }
            } else {
                networkDialog?.show()
            }
        }

        // Either kind of reconnection hides the dialog; when none was ever built, the safe call
        // does nothing.
        override fun onWifiConnected() {
            networkDialog?.dismiss()
        }

        override fun onNetworkConnected() {
            networkDialog?.dismiss()
        }
    }

    /**
     * Lazy, so one instance exists: the listener that setupNavigation adds is the same object that
     * handleBackPress removes.
     */
    val navDestinationListener by lazy { DestinationChangeListener(this) }

    /**
     * Flips after each band report, so the bands in dispatchKeyEvent can only fire in ascending
     * order, each at most once.
     */
    var keyToggleState = true
    var firstLaunch = true

    override fun inflateBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // The flag defaults to false, so the lead dialog is considered on every launch until
        // something stores true.
        val showMobileLead = SpHelper.getInstance().getValue(false, "dot_show_mobile_lead") as Boolean
        DotManager.instance.trackWithCategory(
            "launch",
            "screenInches",
            ScreenUtils.getScreenDiagonalInches(this).toString()
        )
        if (!showMobileLead) {
            // An infix call binds tighter than a comparison, so this reads (screenLayout and MASK)
            // >= LARGE, which is true for large and xlarge layouts.
            val isLargeScreen = resources.configuration.screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
            val d = ScreenUtils.getScreenDiagonalInches(this)
            println("screenInches $d")
            // A normal layout at 10.1 inches counts as a phone and gets the dialog; at 11.6
            // inches, or with any large layout, it does not.
            val isPad = isLargeScreen || d >= 11
            Log.d("Main", "is pad $isPad screenInches ${ScreenUtils.getScreenDiagonalInches(this)}")
            // the lead dialog is only offered on phone-sized screens
            if (!isPad && !isFinishing && !isDestroyed) {
                val dialog = Dialog(this, R.style.TransparentDialog)
                val dialogView = View.inflate(this, R.layout.dialog_mobile_lead, null)
                val confirmView = dialogView.findViewById<TextView>(R.id.lead_dialog_download)!!
                // Rewrites the button's own label and the description string through toStyledText
                // before the dialog is shown.
                confirmView.text = toStyledText(confirmView.text.toString())
                val descView = dialogView.findViewById<TextView>(R.id.lead_dialog_desc)!!
                descView.text = toStyledText(getString(R.string.mobile_lead_desc))
                confirmView.setOnClickListener(DialogClickListener2(this, dialog, 1))
                dialogView.findViewById<TextView>(R.id.lead_dialog_keep_tv)!!.setOnClickListener(DialogClickListener(dialog, 0))
                dialogView.findViewById<CheckBox>(R.id.lead_dialog_no_more)!!.setOnCheckedChangeListener(DotToggleListener())
                dialog.setContentView(dialogView)
                dialog.setCanceledOnTouchOutside(false)
                val params = dialog.window?.attributes!!
                // The lead dialog is 570.5 by 363 dp, centered.
                params.width = ScreenUtils.dpToPx(this, 570.5f).toInt()
                params.width = ScreenUtils.dpToPx(this, 570.5f).toInt()
                params.height = ScreenUtils.dpToPx(this, 363f).toInt()
                params.gravity = Gravity.CENTER
                dialog.window?.attributes = params
                dialog.show()
                // The show event is reported only when the dialog was actually shown.
                DotManager.instance.trackEvent("home_popupwindow_show")
            }
        }

        // Posts three delayed tasks on the main looper: kind 2 at 3 s and 8 s, and kind 1 at 20 s
        // after setup.
        mainHandler.postDelayed(MainActivityTask(this, 2), 3000)
        mainHandler.postDelayed(MainActivityTask(this, 2), 8000)
        mainHandler.postDelayed(MainActivityTask(this, 1), 20000)
        AdManager.initialize(applicationContext)
        // The GDPR handler runs once this looper's message queue next goes idle, after the startup
        // work above has drained.
        Looper.myQueue().addIdleHandler(GdprIdleHandler(this))
    }

    override fun setupListeners() {
        // Always enabled: back goes to handleBackPress first, and exit runs only when it returns
        // false.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!handleBackPress()) {
                    exit()
                }
            }
        })
        // Paired with unregisterReceiver in onDestroy, not with onStop, so the receiver stays
        // registered while the activity is stopped.
        NetworkChangeReceiver.registerReceiver(this)
        // Each icon gets its own MainActivityClickListener kind.
        binding!!.iconFirst.setOnClickListener(MainActivityClickListener(this, 4))
        binding!!.menuIcon.setOnClickListener(MainActivityClickListener(this, 5))
        binding!!.iconThird.setOnClickListener(MainActivityClickListener(this, 6))
        binding!!.iconFourth.setOnClickListener(MainActivityClickListener(this, 7))
        binding!!.iconSeventh.setOnClickListener(MainActivityClickListener(this, 8))
        binding!!.iconEighth.setOnClickListener(MainActivityClickListener(this, 1))
        binding!!.iconSixth.setOnClickListener(MainActivityClickListener(this, 2))
        binding!!.iconSecond.setOnClickListener(MainActivityClickListener(this, 3))
        // addFocusListener, setupNavigation and onStop all use this one instance, so removals
        // match what was added.
        focusChangeListener = MainFocusListener(this)
        UseStatistics.listener = MainActivityInitListener11(this)
    }

    override fun setupData() {
        // With "lead_key" unset or false, a MainActivityTask of kind 3 runs one second after
        // setup.
        var showAd = SpHelper.getInstance().getValue(false, "lead_key") as Boolean

        if (!showAd) {
            mainHandler.postDelayed(MainActivityTask(this, 3), 1000)
        }
        SmartManager.getInstance(this)
    }

    /**
     * Returns true whenever the drawer at the END edge was open, so back is consumed; otherwise it
     * returns false and the caller exits.
     */
    fun handleBackPress(): Boolean {
        if (binding!!.sideDrawer.isDrawerOpen(GravityCompat.END)) {
            val navController = findNavController(R.id.nav_host_fragment)
            // If the pop lands anywhere but the drawer's root destination, back stays inside the
            // drawer. Otherwise one more pop leaves the drawer, and the focus listener and
            // destination listener that setupNavigation changed are restored.
            // Back on the root itself leaves the drawer with that one pop.
            if (navController.currentDestination?.id != R.id.feedbackFirstFragment && navController.popBackStack()) {
                val destination = navController.currentDestination
                if (destination == null || destination.id != R.id.feedbackFirstFragment) {
                    return true
                }
            }
            // This pop removes the drawer's root destination, leaving the screen that was shown
            // before setupNavigation.
            navController.popBackStack()
            // Focus goes back to the tab the drawer was opened from, as the side menu's listener returns it.
            rootView?.apply { requestFocus(); isSelected = false }
            // Re-adds the global focus listener that setupNavigation removed when it opened the
            // drawer.
            addFocusListener()
            binding!!.sideDrawer.closeDrawers()
            navController.removeOnDestinationChangedListener(
                navDestinationListener as NavController.OnDestinationChangedListener
            )
            return true
        }
        return false
    }

    fun exit() {
        // finish runs first, so the activity closes even when keep-alive leaves the process
        // running.
        DotManager.instance.trackEvent("app_exit")
        finish()

        val keepAlive = SpHelper.getInstance().getValue(false, "keep_alive") as Boolean
        // without keep-alive, stop casting and end the process a second later
        if (!keepAlive) {
            DLNAHelper.getInstance().stopDlna()
            stopService(Intent(this, CastReceiverForegroundService::class.java))
            // The Timer runs on its own thread, so the kill still fires one second later, after
            // the activity has finished.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            }, 1000)
        }
    }

    fun hasLocalNetworkPermission(): Boolean {
        // Below API level 37 no check is made and the result is true; from 37 on, the
        // ACCESS_LOCAL_NETWORK runtime grant decides.
        return Build.VERSION.SDK_INT < 37 ||
            ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_LOCAL_NETWORK",
            ) == PackageManager.PERMISSION_GRANTED
    }

    fun startCastServices() {
        // Without the permission it tears everything down instead, so a revoked grant stops
        // receivers that were running.
        if (!hasLocalNetworkPermission()) {
            stopCastServices()
            return
        }
        val appCtx = application as MirrorCastApplication
        if (pendingAction != null) {
            appCtx.runWhenReady(MainActivityTask(this, 0))
        } else {
            appCtx.startReceiverService()
        }
        // The flag is set even when mirroring is active and DLNA is skipped, so DLNA is not tried
        // again until stopCastServices clears it.
        if (!dlnaStarted) {
            dlnaStarted = true
            if (!CastStateHelper.isMirrorActive()) {
                DLNAHelper.getInstance().startIfOpen(this)
            }
        }
    }

    /**
     * Local-network access was granted (ListenerAdapter kind 22): the receivers start, and a
     * pendingAction queued by a tab runs once the protocol is ready.
     */
    fun onPermissionGranted() {
        startCastServices()
    }

    /**
     * Opens the side drawer on the main_sidebard destination; handleBackPress later restores the
     * focus listener and drops the destination listener added here.
     */
    fun setupNavigation() {
        val viewTreeObserver = window.decorView.viewTreeObserver
        // The global focus listener stays off while the drawer is open, so only the drawer's own
        // focus handling runs.
        focusChangeListener?.let { viewTreeObserver.removeOnGlobalFocusChangeListener(it) }

        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.main_sidebard, null, null)
        binding!!.sideDrawer.openDrawer(GravityCompat.END)
        // Focus starts on the menu icon so the D-pad works inside the drawer at once.
        binding!!.menuIcon.requestFocus()

        navController.addOnDestinationChangedListener(
            navDestinationListener as NavController.OnDestinationChangedListener
        )
    }

    // Each tab picks its transition action from the destination currently shown.
    fun navigateTo(tab: Int) {
        // Tab codes are 1 to 7 and 30; any other code does nothing.
        val navController = findNavController(R.id.nav_host_fragment)
        val currentId = navController.currentDestination?.id
        // popUpTo the current destination, inclusive, with single-top, so each tab switch replaces
        // the current screen rather than stacking. For example, tab 3 on localFragment runs
        // action_local_to_purchase, and localFragment leaves the back stack.
        val options = navOptions {
            launchSingleTop = true
            popUpTo(currentId ?: R.id.homeFragment) { inclusive = true }
        }
        when (tab) {
            // Tab 30 on newPurchaseFragment, like each tab already on its own screen, does
            // nothing.
            30 -> when (currentId) {
                R.id.localFragment -> navController.navigate(R.id.action_local_to_new_purchase, null, options)
                R.id.homeFragment -> navController.navigate(R.id.action_home_to_new_purchase, null, options)
                R.id.newPurchaseFragment -> {}
                else -> navController.navigate(R.id.newPurchaseFragment, null, options)
            }

            1 -> when (currentId) {
                R.id.homeFragment -> {}
                R.id.purchaseFragment -> navController.navigate(R.id.action_purchase_to_home, null, options)
                R.id.newPurchaseFragment -> navController.navigate(R.id.action_new_purchase_to_home, null, options)
                else -> navController.navigate(R.id.homeFragment, null, options)
            }

            2 -> when (currentId) {
                R.id.newPurchaseFragment -> navController.navigate(R.id.action_new_purchase_to_local, null, options)
                R.id.purchaseFragment -> navController.navigate(R.id.action_purchase_to_local, null, options)
                R.id.localFragment -> {}
                else -> navController.navigate(R.id.localFragment, null, options)
            }

            3 -> when (currentId) {
                R.id.localFragment -> navController.navigate(R.id.action_local_to_purchase, null, options)
                R.id.homeFragment -> navController.navigate(R.id.action_home_to_purchase, null, options)
                R.id.purchaseFragment -> {}
                else -> navController.navigate(R.id.purchaseFragment, null, options)
            }

            4 -> when (currentId) {
                R.id.localFragment -> navController.navigate(R.id.action_local_to_phone, null, options)
                R.id.settingsFragment -> navController.navigate(R.id.action_settings_to_phone, null, options)
                R.id.phoneFragment -> {}
                else -> navController.navigate(R.id.phoneFragment, null, options)
            }

            5 -> {
                val bundle = Bundle()
                bundle.putString("title_key", pendingTitle)
                // When settings is already shown, nothing happens and pendingTitle is kept for a
                // later call.
                if (currentId != R.id.settingsFragment) {
                    when (currentId) {
                        R.id.phoneFragment -> navController.navigate(R.id.action_phone_to_settings, bundle, options)
                        R.id.helpFragment -> navController.navigate(R.id.action_help_to_settings, bundle, options)
                        else -> navController.navigate(R.id.settingsFragment, bundle, options)
                    }
                    pendingTitle = ""
                }
            }

            6 -> when (currentId) {
                R.id.helpFragment -> {}
                R.id.settingsFragment -> navController.navigate(R.id.action_settings_to_help, null, options)
                R.id.homeFragment -> navController.navigate(R.id.action_home_to_help, null, options)
                R.id.debugTestFragment -> navController.navigate(R.id.action_debug_to_help, null, options)
                else -> navController.navigate(R.id.helpFragment, null, options)
            }

            // Tab 7 navigates only from helpFragment, to the debug screen; from any other
            // destination it does nothing.
            7 -> {
                EnvManager.getInstance().config
                if (currentId == R.id.helpFragment) {
                    navController.navigate(R.id.action_help_to_debug, null, options)
                }
            }
        }
    }

    fun addFocusListener() {
        // Called from onStart and handleBackPress; onStop and setupNavigation remove the same
        // instance.
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    /**
     * Clears dlnaStarted and, while holding the application object's monitor, stops the receivers
     * and marks the protocol destroyed and paused.
     */
    fun stopCastServices() {
        dlnaStarted = false
        (application as? MirrorCastApplication)?.let { app ->
            synchronized(app) {
                app.starting = false
                val protocol = app.protocol
                // Skipped when there is no protocol or it is already paused, so repeated calls
                // stop the five receivers only once.
                if (protocol != null && !app.protocolPaused) {
                    protocol.destroyed = true
                    protocol.receiverProcess.stopAirplay()
                    protocol.receiverProcess.stopAirTunes()
                    protocol.receiverProcess.stopCast()
                    protocol.receiverProcess.stopMediaRenderer()
                    protocol.receiverProcess.stopOpenDial()
                    app.protocolPaused = true
                }
                // From API level 37 on, the foreground service is also stopped here; DLNA is
                // stopped after the lock is released.
                if (Build.VERSION.SDK_INT >= 37) {
                    app.stopService(Intent(app, CastReceiverForegroundService::class.java))
                }
            }
        }
        DLNAHelper.getInstance().stopDlna()
    }

    /**
     * The DeferredPlaybackTask wraps the caller's function; it runs from the ad callback when
     * "home_video_flag" is true, and at once otherwise.
     */
    fun videoAd(owner: LifecycleOwner, function: () -> Any?) {
        val next = DeferredPlaybackTask(this, owner, function, 1)
        if (RemoteConfigManager.instance.getBoolean("home_video_flag")) {
            AdManager.showAd(
                this, container = binding!!.adContainer, callback = { next() }, extstrategy = false,
                dotTag = "video_home"
            )
            // Returns so that the task runs only through the ad callback and is not also run
            // directly.
            return
        }
        next()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // For example, the 5th key-up reports click_5_10 and sets the toggle to false; the 6th to
        // 9th match no band; the 10th reports click_10_20. Every event still reaches super, so
        // tracking never changes key handling.
        if (event.action == KeyEvent.ACTION_UP) {
            clickCount++
        }
        // each press-count band is reported once, alternating the toggle
        if (keyToggleState && clickCount in 5..9) {
            keyToggleState = false
            DotManager.instance.trackEvent("click_5_10")
            return super.dispatchKeyEvent(event)
        }
        if (!keyToggleState && clickCount in 10..19) {
            keyToggleState = true
            DotManager.instance.trackEvent("click_10_20")
            return super.dispatchKeyEvent(event)
        }
        if (keyToggleState && clickCount in 20..49) {
            keyToggleState = false
            DotManager.instance.trackEvent("click_20_50")
            return super.dispatchKeyEvent(event)
        }
        if (!keyToggleState && clickCount in 50..99) {
            keyToggleState = true
            DotManager.instance.trackEvent("click_50_100")
            return super.dispatchKeyEvent(event)
        }
        if (keyToggleState && clickCount > 100) {
            keyToggleState = false
            DotManager.instance.trackEvent("click_100")
            return super.dispatchKeyEvent(event)
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request that ends with RESULT_CANCELED shows the lead dialog, but only when TempGet
        // has cached data for this package.
        if (resultCode == RESULT_CANCELED) {
            val appPackageName = packageName
            val adData = TempGet.getCached(appPackageName)
            if (adData != null) {
                // The lock covers only the dialog's construction, not showLeadDialog.
                val dialog = synchronized(TempLeadDialog) { TempLeadDialog(this) }
                dialog.showLeadDialog(adData)
            }
        }
    }

    override fun onDestroy() {
        Log.d("Main", "onDestroy")
        NetworkChangeReceiver.unregisterReceiver(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val scopeName = intent.getIntExtra("from_params_frag", 1)
        // The 50 ms delay lets the new intent settle before FocusNavigationTask acts on it with
        // its source code, which defaults to 1.
        mainHandler.postDelayed(FocusNavigationTask(scopeName, this, intent), 50)
    }

    override fun onResume() {
        super.onResume()
        // For example, after returning from app settings without granting access, the pending
        // action is dropped and the services stop. If access was granted, the services start and
        // any pending action runs once the protocol is ready.
        val shouldReset = openedAppSettings
        openedAppSettings = false
        if (hasLocalNetworkPermission()) {
            startCastServices()
        } else {
            if (shouldReset) pendingAction = null
            stopCastServices()
        }
        // The VIP menu icon is refreshed on every resume, so a purchase or an expiry shows when
        // the user returns.
        if (Config.checkVipExpired() || Config.vip) {
            binding!!.iconFifth.setImageResource(R.drawable.main_drawer_view_menu_icon_vip_yes)
        } else {
            binding!!.iconFifth.setImageResource(R.drawable.main_drawer_view_menu_icon_vip_no)
        }
    }

    override fun onStart() {
        super.onStart()
        addFocusListener()
        NetworkChangeReceiver.addObserver(observer)
    }

    override fun onStop() {
        super.onStop()
        val viewTreeObserver = window.decorView.viewTreeObserver
        // Mirrors onStart: the focus listener and the network observer are removed while the
        // activity is not visible.
        focusChangeListener?.let { viewTreeObserver.removeOnGlobalFocusChangeListener(it) }
        NetworkChangeReceiver.removeObserver(observer)
    }
}
