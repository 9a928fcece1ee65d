/*
 * Callbacks reporting that a connection was made, was lost, or failed.
 */
package com.selsavio.mobile.smart.api

interface OnConnectCallback {
    fun onConnected()
    fun onDisconnected()
    fun onError(exception: Exception)
}
