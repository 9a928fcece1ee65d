package com.tv.casttv.inapp

import android.content.Context
import android.util.Log
import com.torvovel.mobile.notification.manager.OnShowListener

/**
 * Receives OnShowListener callbacks and keeps the given Context, from which the in-app overlay
 * starts.
 */
class InAppUi(@JvmField val context: Context) : OnShowListener {
    override fun onSuccess(msg: String) {
        Log.d("InAppUi", "shown $msg")
    }

    override fun onFailure(msg: String) {
        Log.d("InAppUi", "nothing to show for $msg")
    }
}
