package com.selsavio.mobile.smart.api

/**
 * Callbacks marking when a search starts and when it finishes, and changes in the servers found.
 */
interface OnSearchCallback {
    fun onSearchStarted()
    fun onSearchFinished()
    fun onServerFound()
    fun onDevicesChanged()
}
