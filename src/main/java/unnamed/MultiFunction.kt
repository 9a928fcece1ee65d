package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.torvovel.mobile.notification.manager.NotificationScheduler
import com.torvovel.mobile.notification.manager.StrategyManager
import com.torvovel.mobile.notification.manager.ThemeRequest
import com.tv.casttv.R
import com.tv.casttv.ui.fragment.HomeFragment

/**
 * kind picks the job and how target is cast: 5 builds the home screen's receiver popup (target
 * the HomeFragment); 20 runs once the strategy data is ready (target the StrategyManager): sets up
 * the theme backend client and starts one scheduler per strategy of the user.
 */
class MultiFunction(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            5 -> {
                val fragment = target as HomeFragment
                val view = View.inflate(fragment.requireContext(), R.layout.popup_cast, null)
                val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                view.findViewById<View>(R.id.popup_restart)!!.setOnClickListener(PopupClickListener(window, fragment, 0))
                view.findViewById<View>(R.id.popup_open)!!.setOnClickListener(PopupClickListener(window, fragment, 1))
                view.findViewById<View>(R.id.popup_close)!!.setOnClickListener(PopupClickListener(window, fragment, 2))
                view.findViewById<View>(R.id.popup_settings)!!.setOnClickListener(PopupClickListener(window, fragment, 3))
                window
            }

            else -> {
                val manager = target as StrategyManager
                manager.apiClient = ThemeRequest(manager.context)
                manager.dataHolder.userData?.strategy?.values?.forEach {
                    manager.strategies[it.type] = NotificationScheduler(manager, it).apply { start() }
                }
            }
        }
    }
}
