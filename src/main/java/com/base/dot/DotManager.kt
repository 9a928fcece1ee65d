package com.base.dot

import com.base.env.EnvManager

class DotManager private constructor() : IDotEvent {
    companion object {
        val instance = DotManager()
        private val listeners = ArrayList<IDotEvent>()

        /**
         * Each listener gets the bare name and also "<channel>_<name>".
         */
        fun trackWithEnvPrefix(eventName: String) {
            val channel = EnvManager.getInstance().releaseEnv.getChannel("def")
            listeners.forEach {
                it.trackEvent(eventName)
                it.trackEvent("${channel}_${eventName}")
            }
        }
    }

    /**
     * Every method forwards to each listener in list order; with no listeners nothing happens.
     */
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

    override fun trackWithParams(eventName: String, params: Map<String, String>) {
        listeners.forEach {
            it.trackWithParams(eventName, params)
        }

    }

    override fun destroy() {
        listeners.forEach {
            it.destroy()
        }
    }
}
