/*
 * Describes one settings row, with a key, display text, optional choices and a type code; key,
 * list and vipFlag are plain fields when read from Java.
 */
package com.tv.casttv.bean

data class SettingsItem(
    @JvmField val key: String,
    val dot: String? = null,
    val title: String,
    @JvmField val list: List<String>? = null,
    val tips: String? = null,
    val icon: Int,
    @JvmField val vipFlag: Boolean = false,
    @SettingsType val type: Byte,
    val toast: String? = null,
)
