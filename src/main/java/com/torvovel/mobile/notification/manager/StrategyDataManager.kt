package com.torvovel.mobile.notification.manager

import android.content.Context
import android.util.Log
import com.gardelia.httplib.ResponseCallback
import com.torvovel.mobile.notification.bean.DialogBean
import com.torvovel.mobile.notification.bean.FeatureBean
import com.torvovel.mobile.notification.bean.NotificationBean
import com.torvovel.mobile.notification.bean.UserData
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The user's strategies and the themes to show: filled from the backend once per process, after
 * which atomicFlag is set and the functions waiting in extraList run.
 */
class StrategyDataManager private constructor(@JvmField val context: Context) {
    @JvmField
    val atomicFlag = AtomicBoolean(false)

    @JvmField
    val extraList = ArrayList<() -> Unit>()

    @JvmField
    @Volatile
    var userRequested = false

    @JvmField
    @Volatile
    var userData: UserData? = null

    /** Themes by dialog form ("fullsc", "list"). */
    val features = ConcurrentHashMap<String, FeatureBean>()

    companion object {
        /** Where the user info comes from; tests point it at a loopback server. */
        @JvmField
        var userInfoUrl = "https://api.app.example/api/userinfo"

        @Volatile
        private var instance: StrategyDataManager? = null

        @JvmStatic
        fun getInstance(context: Context): StrategyDataManager =
            instance ?: synchronized(this) {
                instance ?: StrategyDataManager(context.applicationContext).also { instance = it }
            }
    }

    /**
     * Fetches the themes for the user's type ({"data":[{"type","themeShowCount","dialog":[..],
     * "notification":[..]}]}), then runs done, also when the request fails.
     */
    fun requestTheme(done: () -> Unit) {
        val params = mapOf("userType" to (userData?.userType?.typeName ?: ""))
        ThemeRequest(context).sendRequest("/api/clean/themeList", params, object : ResponseCallback<ByteArray> {
            override fun onSuccess(data: ByteArray?) {
                try {
                    val array = JSONObject(String(data!!)).getJSONArray("data")
                    for (i in 0 until array.length()) {
                        val item = array.getJSONObject(i)
                        val dialogs = item.optJSONArray("dialog") ?: JSONArray()
                        val notifications = item.optJSONArray("notification") ?: JSONArray()
                        features[item.getString("type")] = FeatureBean(
                            item.getString("type"),
                            item.optLong("themeShowCount"),
                            (0 until dialogs.length()).map { DialogBean(dialogs.getJSONObject(it)) },
                            (0 until notifications.length()).map { NotificationBean(notifications.getJSONObject(it)) }
                        )
                    }
                } catch (e: Exception) {
                    Log.w("StrategyDataManager", "bad theme list", e)
                }
                done()
            }

            override fun onError(message: String) {
                Log.w("StrategyDataManager", "theme list failed: $message")
                done()
            }
        })
    }
}
