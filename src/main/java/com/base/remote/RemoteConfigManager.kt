/*
 * Wraps an optional RemoteConfigImpl behind one shared instance, which InstanceHelper also
 * exposes. Every getter falls back to a default when no config is set.
 */
package com.base.remote

import com.tv.casttv.remote.RemoteConfigImpl

class RemoteConfigManager : IRemoteConfig {

    companion object {
        @JvmField
        val instance = RemoteConfigManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * The same single instance, under the name other callers use.
     */
    object InstanceHelper {
        @JvmField
        val instance = RemoteConfigManager.instance

        @JvmStatic
        fun getInstance() = instance
    }

    var config: RemoteConfigImpl? = null

    /**
     * Returns false whenever config is null.
     */
    fun getBoolean(key: String) = config?.getBoolean(key) ?: false

    /**
     * While config is null, the caller's defaultValue is returned.
     */
    fun getLong(key: String, defaultValue: Long) = config?.getLong(key, defaultValue) ?: defaultValue

    fun getString(key: String, defaultValue: String) = config?.getString(key, defaultValue) ?: defaultValue
}
