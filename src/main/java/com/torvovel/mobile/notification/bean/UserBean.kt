/*
 * Builds UserData from a JSON object that must hold a user name and a strategy array; either
 * missing makes the getters throw.
 */
package com.torvovel.mobile.notification.bean

import org.json.JSONObject

fun parseUserData(dataObject: JSONObject): UserData {
    val userName = dataObject.getString("user_name")
    val strategyObject = dataObject.getJSONArray("strategy")
    // Keeps insertion order. A later item with the same type replaces the value but keeps the
    // first position.
    val strategy = linkedMapOf<String, Strategy>()
    // 从 JSONArray 读取策略，按类型存入
    for (i in 0 until strategyObject.length()) {
        val item = strategyObject.getJSONObject(i)
        // Missing fields default to an empty string or 0 rather than throwing.
        val type = item.optString("type")
        val startDelay = item.optLong("startDelay")
        val period = item.optLong("period")
        val showCount = item.optLong("showCount")
        val extra = item.optString("extra")
        strategy[type] = Strategy(type, startDelay, period, showCount, extra)
    }

    // The match ignores case, and a name that matches no UserType falls back to ORIGINAL.
    val userType = UserType.values().firstOrNull { userName.equals(it.typeName, true) }
        ?: UserType.ORIGINAL
    // 返回 UserData 对象
    return UserData(userName, userType, strategy)
}
