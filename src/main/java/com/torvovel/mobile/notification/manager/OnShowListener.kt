package com.torvovel.mobile.notification.manager

/**
 * Told whether a strategy's themes could be shown; msg is the strategy type.
 */
interface OnShowListener {
    fun onSuccess(msg: String)

    fun onFailure(msg: String)
}
