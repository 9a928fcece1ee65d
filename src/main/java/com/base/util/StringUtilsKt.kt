@file:JvmName("StringUtilsKt")

package com.base.util

import androidx.core.text.HtmlCompat
import com.base.remote.RemoteConfigManager

/**
 * Replaces every case-sensitive occurrence; text without the phrase comes back unchanged.
 */
fun String.applyAppName(): String {
    // swaps the built-in app name for the remotely configured one
    return replace("Smart Cast TV", RemoteConfigManager.instance.getString("mobile_app_name", "Cast to TV"))
}

/**
 * Renders the simple HTML tags in text (bold, colour, line breaks) as styled text.
 */
fun toStyledText(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
