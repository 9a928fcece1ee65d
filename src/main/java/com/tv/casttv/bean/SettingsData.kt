package com.tv.casttv.bean

import android.content.Context

class SettingsData(private val context: Context) {
    /**
     * Resolves a string resource id through the context given at construction.
     */
    fun getText(string: Int): String = context.getString(string)

    private val lazyValue = lazy {
        
    }
}
