/*
 * Maps a dialog JSON object to an immutable record and back. The secondary constructor reads seven
 * string fields and two flags. toJson writes the same keys, so a parse of its output gives equal
 * values.
 */
package com.torvovel.mobile.notification.bean

import org.json.JSONObject

data class DialogBean(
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
     * getString throws JSONException when any of the seven string keys is missing. The flags use
     * optString, so a missing key or any value other than "1" (for example "true") gives false.
     */
    constructor(dialogObject: JSONObject) : this(
        dialogObject.getString("id"),
        dialogObject.getString("title"),
        dialogObject.getString("remark"),
        dialogObject.getString("img"),
        dialogObject.getString("url"),
        dialogObject.getString("btn_text"),
        dialogObject.getString("pop_again_btn_text"),
        dialogObject.optString("is_pop_again") == "1",
        dialogObject.optString("is_recommend") == "1"
    )

    fun toJson() = JSONObject().apply {
        put("id", id)
        put("title", title)
        put("remark", remark)
        put("img", img)
        put("url", url)
        put("btn_text", btnText)
        put("pop_again_btn_text", popAgainBtnText)
        // Flags are written as the strings "1" or "0", the form the constructor parses back.
        put("is_pop_again", if (isPopAgain) "1" else "0")
        put("is_recommend", if (isRecommend) "1" else "0")
    }
}
