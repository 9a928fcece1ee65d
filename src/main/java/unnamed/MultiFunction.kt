package unnamed

import com.torvovel.mobile.notification.manager.NotificationScheduler
import com.torvovel.mobile.notification.manager.StrategyManager
import com.torvovel.mobile.notification.manager.ThemeRequest

/**
 * Runs once the strategy data is ready (kind 20, target the StrategyManager): sets up the theme
 * backend client and starts one scheduler per strategy of the user.
 */
class MultiFunction(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val manager = target as StrategyManager
        manager.apiClient = ThemeRequest(manager.context)
        manager.dataHolder.userData?.strategy?.values?.forEach {
            manager.strategies[it.type] = NotificationScheduler(manager, it).apply { start() }
        }
    }
}
