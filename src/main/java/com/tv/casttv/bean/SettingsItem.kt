package com.tv.casttv.bean

data class SettingsItem(
    val key: String,
    val dot: String? = null,
    val title: String,
    val list: List<String>? = null,
    val tips: String? = null,
    val icon: Int,
    val vipFlag: Boolean = false,
    @SettingsType val type: Byte,
    val toast: String? = null,
)
