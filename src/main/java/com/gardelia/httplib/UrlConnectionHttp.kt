/*
 * HttpURLConnection-based IHttp used below API 24. Each GET runs in a coroutine on the IO
 * dispatcher: it builds the query string, sends the request with a fixed User-Agent, reads the
 * body, and always disconnects. The callback is called on that background thread. Only status 200
 * counts as success; any other code, and any I/O error, reaches onError.
 */
package com.gardelia.httplib

import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import android.util.Log

class UrlConnectionHttp : IHttp {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        // Computed once per process from the http.agent system property; if that is unset, the
        // value is "Dalvik/Android".
        private val USER_AGENT = "Dalvik/" + (System.getProperty("http.agent") ?: "Android")
    }

    override fun get(url: String, params: Map<String, Any>, callback: ResponseCallback<ByteArray>) {
        scope.launch {
            try {
                val p = params.entries.joinToString("&") {
                    "${it.key}=${it.value}"
                }

                // Example: params q=cat give url?q=cat, and an empty map keeps url unchanged.
                val result = if (p.isNotEmpty()) {
                    "$url?$p"
                } else {
                    url
                }
                Log.d("UrlConnectionHttp", result)

                val url = URL(result)
                // The finally block disconnects even when readResponse throws.
                val data = (url.openConnection() as HttpURLConnection).run {
                    try {
                        requestMethod = "GET"
                        setRequestProperty("User-Agent", USER_AGENT)
                        readResponse()
                    } finally {
                        disconnect()
                    }
                }
                callback.onSuccess(data)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError(e.message ?: "Unknown error")
            }
        }
    }

    /**
     * Reads response body as byte array
     */
    private fun HttpURLConnection.readResponse(): ByteArray {
        // Only 200 passes, so even 201 or 204 is treated as an error.
        return if (responseCode == HttpURLConnection.HTTP_OK) {
            // Read successful response
            inputStream.use { stream ->
                stream.readBytes()
            }
        } else {
            // Any other status code is reported as an error
            val errorMessage = errorStream?.use { it.readBytes() }?.toString(Charsets.UTF_8)
                ?: "Unknown error"
            throw Exception("HTTP ${responseCode}: $errorMessage")
        }
    }

}
