/*
 * Ktor-based IHttp that runs each GET in a coroutine on the IO dispatcher and reports the outcome
 * to the callback from that background thread. The client and scope are created once per instance.
 * Its SupervisorJob keeps one failed request from cancelling the others.
 */
package com.gardelia.httplib

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AwesomeHttp : IHttp {
    val client: HttpClient
    val scope: CoroutineScope


    init {
        this.client = HttpClient {
            // Redirects are not followed, so a 3xx response reaches the status check below.
            followRedirects = false
        }
        this.scope = kotlinx.coroutines.CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override fun get(
        url: String,
        params: Map<String, Any>,
        callback: ResponseCallback<ByteArray>
    ) {
        this@AwesomeHttp.scope.launch {
            try {
                // Example: params a=1 and b=x give "a=1&b=x", and the URL becomes url?a=1&b=x. An
                // empty map leaves the URL unchanged.
                val q = params.entries.joinToString("&") { "${it.key}=${it.value}" }

                val fullUrl = if (q.length > 0) {
                    "$url?$q"
                } else {
                    url
                }


                val response = client.get(fullUrl)

                // isSuccess covers 200 to 299. A 302 therefore calls onError with a status string
                // such as "302 Found".
                if (!response.status.isSuccess()) {
                    callback.onError(response.status.toString())
                    return@launch
                }

                val data = response.call.body<ByteArray>()

                callback.onSuccess(data)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError(e.message ?: "Unknown error")
            }
        }
    }
}
