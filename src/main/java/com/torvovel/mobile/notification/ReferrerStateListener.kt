package com.torvovel.mobile.notification

import android.content.SharedPreferences
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import unnamed.CallbackDispatcher

/**
 * Saves the install referrer (when the store gives one) under "referrer", then hands it on to the
 * dispatcher; a failed lookup hands on "".
 */
class ReferrerStateListener(
    private val client: InstallReferrerClient,
    private val editor: SharedPreferences.Editor,
    private val dispatcher: CallbackDispatcher
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        var referrer = ""
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            referrer = runCatching { client.installReferrer.installReferrer }.getOrNull() ?: ""
            editor.putString("referrer", referrer).apply()
        }
        client.endConnection()
        dispatcher(referrer)
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
