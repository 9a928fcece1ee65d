/*
 * Contract for an exception-logging sink.
 */
package com.base.log

interface ICouldLog {
    fun logException(e: Throwable)
}
