/*
 * Entry point that forwards every GET to one IHttp, chosen on first use. Ktor on API 24+,
 * HttpURLConnection below.
 */
package com.gardelia.httplib

import android.os.Build

object HttpManager : IHttp {
    /**
     * Lazy with the default synchronized mode, so concurrent first calls create only one client.
     */
    private val httpLazy = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AwesomeHttp()
        } else {
            UrlConnectionHttp()
        }
    }

    override fun get(url: String, params: Map<String, Any>, callback: ResponseCallback<ByteArray>) {
        httpLazy.value.get(url, params, callback)
    }
}
