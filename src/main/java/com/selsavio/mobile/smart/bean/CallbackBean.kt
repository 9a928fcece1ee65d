package com.selsavio.mobile.smart.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 网页回调类型
 */
@Serializable
sealed class CallbackBean(val type: String) {

    /**
     * 测试支持的接口
     * @param name 接口名
     * @param enable 是否支持
     */
    @Serializable
    @SerialName("supported")
    data class Supported(val name: String, val enable: Boolean) : CallbackBean("supported")

    /**
     * 接口相关ui相关事件回调
     * @param name 接口名
     * @param open ui是否打开
     */
    @Serializable
    @SerialName("ui")
    data class Ui(val name: String, val open: Boolean) : CallbackBean("ui")
}
