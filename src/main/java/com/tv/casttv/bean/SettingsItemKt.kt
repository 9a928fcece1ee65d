@file:JvmName("SettingsItemKt")

package com.tv.casttv.bean

/**
 * The two-entry list is created on first access, and that same instance is returned afterwards.
 */
val lazyDefault = lazy { arrayListOf("English", "中文外") }
