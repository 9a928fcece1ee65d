/*
 * Holds a server's type, IP and port for discovery broadcasts and encodes them as JSON.
 */
package com.selsavio.mobile.smart.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.encodeToString

/**
 * App扫描服务器用到的广播信息
 * @param ip 服务器Ip
 * @param port 服务器端口
 */
@Serializable
data class SearchBean(val type: String, val ip: String, val port: Int) {

    /**
     * Creates a new Json on each call.
     */
    fun toJsonString() = Json {
        encodeDefaults = true
    }.encodeToString(this)
}
