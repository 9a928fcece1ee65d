package com.selsavio.mobile.smart.api

/**
 * Callbacks marking when a search starts and when it finishes.
 */
interface OnSearchCallback {
    fun onSearchStarted()
    fun onSearchFinished()
}
