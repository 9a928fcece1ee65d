/*
 * Contract for fire-and-forget GET requests with byte-array results.
 */
package com.gardelia.httplib

interface IHttp {
    fun get(url: String, params: Map<String, Any>, callback: ResponseCallback<ByteArray>)
}
