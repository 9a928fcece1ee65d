package com.selsavio.mobile.smart.api

import com.selsavio.mobile.smart.bean.ServerInfo

/**
 * Callbacks marking when a search starts and when it finishes, and changes in the servers found.
 */
interface OnSearchCallback {
    fun onSearchStarted()
    fun onSearchFinished()
    fun onServerFound(info: ServerInfo)
    fun onDevicesChanged(servers: List<ServerInfo>)
}
