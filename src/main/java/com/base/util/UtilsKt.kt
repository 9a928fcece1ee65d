/*
 * Returns the language code of the first app-specific locale, or else the device default.
 */
@file:JvmName("UtilsKt")

package com.base.util

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

fun getSystemLanguage(): String {
    return AppCompatDelegate.getApplicationLocales().let {
        if (it.isEmpty()) Locale.getDefault().language
        else it.get(0)?.language ?: Locale.getDefault().language
    }
}
