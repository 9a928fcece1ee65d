/*
 * Loads the per-theme show counts from the MMKV file into a map just once, when the single
 * instance is created. NotificationScheduler reads this map to drop themes that have already been
 * shown too often.
 */
package com.torvovel.mobile.notification.manager

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * How often each theme id was shown, as saved by StrategyManager.markThemesShown ("a=2;b=1").
 */
class ThemeCache private constructor() {
    /**
     * Pieces without "=" are dropped, and a count that is not a number becomes 0: "a=2;b;c=x"
     * gives {a=2, c=0}.
     */
    val themeMap: MutableMap<String, Int> = MMKV.mmkvWithID("notification_sp_file")
        .decodeString("shown_theme_cache", "").orEmpty()
        .split(";").filter { "=" in it }
        .associateTo(mutableMapOf()) { it.substringBefore("=") to (it.substringAfter("=").toIntOrNull() ?: 0) }

    companion object {
        @Volatile
        private var instance: ThemeCache? = null

        fun getInstance(context: Context): ThemeCache =
            instance ?: synchronized(this) { instance ?: ThemeCache().also { instance = it } }
    }
}
