package com.tv.casttv.bean

/**
 * Two entries are equal only when all five fields match; vip defaults to false.
 */
data class PremiumFunction(
    val title: String,
    val subtitle: String,
    val icon: Int,
    val bigImage: Int,
    val vip: Boolean = false,
)
