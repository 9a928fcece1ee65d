package com.selsavio.mobile.smart.bean

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 手机作为服务器，手机的信息。为Server广播-->Client的Type。
 * @param type 服务器类型
 * @param ip 服务器Ip
 * @param port 服务器端口
 * @param deviceName 当前Android设备名
 * @param smartVersion 版本号，现在固定为1
 */
@Serializable
data class ServerInfo @JvmOverloads constructor(
        val type: ServerType,
        val ip: String,
        val port: Int,
        val deviceName: String,
        @Required val smartVersion: Int = 1
) {

    /**
     * encodeDefaults writes smartVersion even at its default, so the JSON always has
     * "smartVersion":1 and the type as its enum name, e.g. "AppServer".
     */
    fun toJsonString() = Json {
        encodeDefaults = true
    }.encodeToString(this)
}
