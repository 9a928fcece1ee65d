package com.tv.common.ad

/** The ad network of one strategy entry. */
enum class AdType {
    ADMOB,
    SDK,
    IMA,
}
