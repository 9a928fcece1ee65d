package com.torvovel.mobile.notification.manager

import android.os.Handler
import android.os.Looper
import com.torvovel.mobile.notification.bean.DialogBean
import com.torvovel.mobile.notification.bean.Strategy
import com.tv.casttv.inapp.InAppUi
import unnamed.DispatchRunnable

/**
 * The "in-app" strategy is a scheduler like the others.
 */
typealias InAppStrategy = NotificationScheduler

/**
 * Runs one strategy: startDelay seconds after start, then every period seconds, while active and
 * a UI is set, shows the themes of the dialog form its extra names ("fullsc" or "list", the
 * FeatureBean type DispatchRunnable starts; those shown fewer than themeShowCount times), at most
 * showCount times.
 */
class NotificationScheduler(private val manager: StrategyManager, @JvmField val strategy: Strategy) : Runnable {
    @JvmField
    @Volatile
    var active = false

    @JvmField
    var inAppUi: InAppUi? = null

    private val handler = Handler(Looper.getMainLooper())
    private var shown = 0L

    fun start() {
        handler.postDelayed(this, strategy.startDelay * 1000)
    }

    override fun run() {
        show()
        if (strategy.period > 0) handler.postDelayed(this, strategy.period * 1000)
    }

    /**
     * One showing, when the rules allow it.
     */
    fun show() {
        val ui = inAppUi
        val feature = manager.dataHolder.features[strategy.extra]
        if (active && ui != null && feature != null && shown < strategy.showCount) {
            val counts = ThemeCache.getInstance(manager.context).themeMap
            feature.dialog = feature.dialog.filter { (counts[(it as DialogBean).id] ?: 0) < feature.themeShowCount }
            if (feature.dialog.isNotEmpty()) {
                shown++
                DispatchRunnable(this, feature, 3.toByte()).run()
                ui.onSuccess(strategy.type)
            } else {
                ui.onFailure(strategy.type)
            }
        }
    }
}
