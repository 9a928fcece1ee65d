/*
 * Callback that hands each received message to the listener as a string.
 */
package com.selsavio.mobile.smart.api

interface OnReceiveListener {
    fun onReceive(message: String)
}
