/*
 * Receives a request's result or its error message, exactly once.
 */
package com.gardelia.httplib

interface ResponseCallback<T> {
    fun onSuccess(data: T?)

    fun onError(message: String)
}
