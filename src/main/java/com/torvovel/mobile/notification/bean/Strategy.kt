/*
 * Holds one schedule entry read from the strategy array: delay, period, count and extra text.
 */
package com.torvovel.mobile.notification.bean

data class Strategy(
    val type: String,
    //    开始前的延迟时间
    val startDelay: Long,
    //    弹窗的周期（时间间隔）
    val period: Long,
    //    弹出最展示数量
    val showCount: Long,
    //    弹窗额外参数
    val extra: String
)
