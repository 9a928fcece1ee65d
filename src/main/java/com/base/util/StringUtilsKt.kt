@file:JvmName("StringUtilsKt")

package com.base.util

import com.base.remote.RemoteConfigManager

/**
 * Replaces every case-sensitive occurrence; text without the phrase comes back unchanged.
 */
fun String.applyAppName(): String {
    // swaps the built-in app name for the remotely configured one
    return replace("Smart Cast TV", RemoteConfigManager.instance.getString("mobile_app_name", "Cast to TV"))
}
