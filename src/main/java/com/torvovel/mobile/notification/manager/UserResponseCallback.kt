package com.torvovel.mobile.notification.manager

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.gardelia.httplib.ResponseCallback
import com.torvovel.mobile.notification.bean.parseUserData
import org.json.JSONObject

/**
 * Answer of the user-info request ({"data":{"user_name","strategy":[..]}}): stores the user data,
 * then runs next on the main thread, also when the request failed (userData stays null then).
 */
class UserResponseCallback(
    private val dataManager: StrategyDataManager,
    private val next: () -> Any?
) : ResponseCallback<ByteArray> {

    override fun onSuccess(data: ByteArray?) {
        try {
            dataManager.userData = parseUserData(JSONObject(String(data!!)).getJSONObject("data"))
        } catch (e: Exception) {
            Log.w("StrategyDataManager", "bad user info", e)
        }
        Handler(Looper.getMainLooper()).post { next() }
    }

    override fun onError(message: String) {
        Log.w("StrategyDataManager", "user info failed: $message")
        Handler(Looper.getMainLooper()).post { next() }
    }
}
