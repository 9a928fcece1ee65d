/*
 * Contract that an analytics sink implements so DotManager can forward events to it.
 */
package com.base.dot

interface IDotEvent {
    fun trackWithCategory(eventName: String, key: String, value: String)
    fun trackEvent(eventName: String)
    fun trackWithParams(eventName: String, params: Map<String, String>)
    fun destroy()
}
