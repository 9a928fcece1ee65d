package com.torvovel.mobile.notification.manager

import android.content.Context
import android.util.Log
import com.gardelia.httplib.HttpManager
import com.gardelia.httplib.ResponseCallback

/**
 * Requests to the theme backend: paths under /api/clean/ of baseUrl, with the app's bundle id
 * added to the parameters.
 */
class ThemeRequest(private val context: Context) {

    companion object {
        /** Where the theme backend is; tests point it at a loopback server. */
        @JvmField
        var baseUrl = "https://api.backend.example"
    }

    fun sendRequest(path: String, params: Map<String, String>) {
        sendRequest(path, params, object : ResponseCallback<ByteArray> {
            override fun onSuccess(data: ByteArray?) {
                Log.d("ThemeRequest", "$path ok")
            }

            override fun onError(message: String) {
                Log.d("ThemeRequest", "$path failed: $message")
            }
        })
    }

    fun sendRequest(path: String, params: Map<String, String>, callback: ResponseCallback<ByteArray>) {
        HttpManager.get(baseUrl + path, params + ("bundle" to context.packageName), callback)
    }
}
