/*
 * Routes a callback by kind: kind 12 sends the user-info request once per StrategyManager's data
 * holder, kind 15 cancels a pending Runnable on a VideoAdStrategy's handler, and every other kind
 * does nothing and returns Unit.
 */
package unnamed

import android.util.Log
import com.gardelia.httplib.HttpManager
import com.torvovel.mobile.notification.manager.StrategyDataManager
import com.torvovel.mobile.notification.manager.StrategyManager
import com.torvovel.mobile.notification.manager.UserResponseCallback
import com.tv.common.ad.VideoAdStrategy

public final class CallbackDispatcher(
    public val target: Any?,
    public val kind: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind.toInt()) {
            12 -> {
                target as StrategyManager
                p1 as String
                val dataManager = target.dataHolder
                Log.d("StrategyDataManager", "initData")
                val stopAction = NotificationStopAction(dataManager, 0)
                val context = dataManager.context
                // Request the user info only once
                if (!dataManager.userRequested) {
                    // The flag is set before the request is sent, so a call that arrives while the
                    // request is pending sees true and sends nothing.
                    dataManager.userRequested = true
                    Log.d("StrategyDataManager", "Requesting user debug=false thread=" + Thread.currentThread().name)
                    // The query carries the package name and the referrer saved in the private
                    // "preferences" file, or an empty string when none is stored.
                    HttpManager.get(
                        StrategyDataManager.userInfoUrl,
                        mapOf(
                            Pair("bundle", context.packageName),
                            Pair(
                                "refer",
                                context.getSharedPreferences("preferences", 0).getString("referrer", "") ?: ""
                            )
                        ),
                        UserResponseCallback(dataManager, stopAction)
                    )
                }
                Unit
            }

            15 -> {
                target as VideoAdStrategy
                p1 as Runnable
                // Only pending posts of this exact Runnable are removed; a run that has already
                // started is not stopped.
                target.handler.removeCallbacks(p1)
                Unit
            }

            else -> Unit
        }
    }
}
