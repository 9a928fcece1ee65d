/*
 * Turns the data object of a template response into TempData, using defaults for absent keys
 * instead of throwing.
 */
package com.tv.casttv.lead

import org.json.JSONObject

fun parseTempData(data: JSONObject): TempData {
    // A default applies only when a key is absent; a present non-string value becomes its text, so
    // 5 gives "5".
    val title = data.optString("title", "Default Title")
    val appName = data.optString("app_name", "Default App Name")
    val appLogo = data.optString("app_logo", "")
    val appDesc = data.optString("app_desc", "")
    val contentArray = data.optJSONArray("content")
    // An absent or non-array value yields an empty list; otherwise each element becomes text, so
    // ["a", 2] gives ["a", "2"].
    val content = contentArray?.let {
        val len = it.length()
        MutableList(len) { i -> it.optString(i, "") }
    } ?: emptyList()

    val btnText = data.optString("btn_text", "Download")
    val downAddr = data.optString("down_addr", "")
    // Both default to an empty string, so these fields are never null.
    val downQrcode = data.optString("down_qrcode", "")
    val downText = data.optString("down_text", "")
    val imgsArray = data.optJSONArray("imgs")
    val imgs = imgsArray?.let {
        val len = it.length()
        MutableList(len) { i -> it.optString(i, "") }
    } ?: emptyList()

    return TempData(
        title = title,
        appName = appName,
        appLogo = appLogo,
        appDesc = appDesc,
        content = content,
        btnText = btnText,
        downAddr = downAddr,
        downQrcode = downQrcode,
        downText = downText,
        imgs = imgs
    )
}
