/*
 * Holds one template parsed by parseTempData; downQrcode and downText are nullable, though that
 * parser always fills them.
 */
package com.tv.casttv.lead

data class TempData(
    val title: String,
    val appName: String,
    val appLogo: String,
    val appDesc: String,
    val content: List<String>,
    val btnText: String,
    val downAddr: String,
    val downQrcode: String?,
    val downText: String?,
    val imgs: List<String>
) {
    /**
     * TempDataMainCallback prints this string.
     */
    override fun toString(): String {
        return "TempData(title=$title, appName=$appName, appLogo=$appLogo, appDesc=$appDesc, content=$content, btnText=$btnText, downAddr=$downAddr, downQrcode=$downQrcode, downText=$downText, imgs=$imgs)"
    }
}
