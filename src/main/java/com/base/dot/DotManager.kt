/*
 * Fans analytics events out to every registered IDotEvent sink. The sink list lives in the
 * companion, so it is shared; addListener fills it and destroy empties it. The companion shortcuts
 * and aliases such as track and logEvent all route to the instance's trackEvent or
 * trackWithCategory. With no sinks registered, every call does nothing.
 */
package com.base.dot

import com.base.env.EnvManager

class DotManager private constructor() : IDotEvent {
    companion object {
        @JvmField
        val instance = DotManager()

        /** The same instance, under the name Java callers use. */
        @JvmField
        val INSTANCE = instance
        /**
         * Duplicates are not checked, so a sink added twice receives each event twice.
         */
        private val listeners = ArrayList<IDotEvent>()

        @JvmStatic
        fun getInstance() = instance

        fun trackEvent(eventName: String) = instance.trackEvent(eventName)

        fun track(eventName: String) = instance.trackEvent(eventName)

        fun logEvent(eventName: String) = instance.trackEvent(eventName)

        fun trackWithCategory(eventName: String, key: String, value: String) =
            instance.trackWithCategory(eventName, key, value)

        fun logEventWithParam(eventName: String, key: String, value: String) =
            instance.trackWithCategory(eventName, key, value)

        /**
         * One call produces two events per sink: the bare name and the channel-prefixed name.
         */
        fun trackDotWithEnvCode(eventName: String) = instance.trackWithEnvPrefix(eventName)
    }

    fun addListener(listener: IDotEvent) {
        listeners.add(listener)
    }

    fun track(eventName: String) = trackEvent(eventName)

    fun logEvent(eventName: String) = trackEvent(eventName)

    /**
     * Each listener gets the bare name and also "<channel>_<name>", the channel being the env's
     * premium_ui value ("def" when unset).
     */
    fun trackWithEnvPrefix(eventName: String) {
        val channel = EnvManager.getInstance().releaseEnv.getPremiumUiString("def")
        listeners.forEach {
            it.trackEvent(eventName)
            it.trackEvent("${channel}_${eventName}")
        }
    }

    override fun trackWithCategory(eventName: String, key: String, value: String) {
        listeners.forEach {
            it.trackWithCategory(eventName, key, value)
        }
    }

    override fun trackEvent(eventName: String) {
        listeners.forEach {
            it.trackEvent(eventName)
        }
    }

    /**
     * The same params map is passed unchanged to each sink.
     */
    override fun trackWithParams(eventName: String, params: Map<String, String>) {
        listeners.forEach {
            it.trackWithParams(eventName, params)
        }

    }

    /**
     * Each sink's destroy runs before the list is cleared.
     */
    override fun destroy() {
        listeners.forEach {
            it.destroy()
        }
        // A destroyed sink gets no more events; the next Application.onCreate adds its own.
        listeners.clear()
    }
}
