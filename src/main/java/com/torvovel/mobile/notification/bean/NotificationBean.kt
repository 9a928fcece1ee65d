/*
 * Parses a notification JSON object into an immutable record with the same fields and keys as
 * DialogBean, but it has no method to write it back to JSON.
 */
package com.torvovel.mobile.notification.bean

import org.json.JSONObject

data class NotificationBean(
    val id: String,
    val title: String,
    val remark: String,
    val img: String,
    val url: String,
    val btnText: String,
    val popAgainBtnText: String,
    val isPopAgain: Boolean,
    val isRecommend: Boolean
) {
    /**
     * A missing string key makes getString throw. Each flag is true only when its value is exactly
     * the string "1".
     */
    constructor(notificationObject: JSONObject) : this(
        notificationObject.getString("id"),
        notificationObject.getString("title"),
        notificationObject.getString("remark"),
        notificationObject.getString("img"),
        notificationObject.getString("url"),
        notificationObject.getString("btn_text"),
        notificationObject.getString("pop_again_btn_text"),
        notificationObject.optString("is_pop_again") == "1",
        notificationObject.optString("is_recommend") == "1"
    )
}
