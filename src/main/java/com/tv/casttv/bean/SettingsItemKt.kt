/*
 * Holds the default choices for the language setting, under a Java class name.
 */
@file:JvmName("SettingsItemKt")

package com.tv.casttv.bean

/**
 * Built once on first use; SettingsData uses the names for its language row.
 */
val lazyDefault = lazy { arrayListOf(Language("English", "en"), Language("中文外", "zh")) }
