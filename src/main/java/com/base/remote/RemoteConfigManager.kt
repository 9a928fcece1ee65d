package com.base.remote

import com.tv.casttv.remote.RemoteConfigImpl

class RemoteConfigManager : IRemoteConfig {

    companion object {
        val instance: RemoteConfigManager
            get() = InstanceHelper.instance
    }

    /**
     * Built once, on first read of instance; JVM class loading keeps that single and thread safe.
     */
    private object InstanceHelper {
        val instance = RemoteConfigManager()
    }

    var config: RemoteConfigImpl? = null

    /**
     * Until config is set, getBoolean gives false and the others give the caller's default.
     */
    fun getBoolean(key: String) = config?.getBoolean(key) ?: false

    fun getLong(key: String, defaultValue: Long) = config?.getLong(key, defaultValue) ?: defaultValue

    fun getString(key: String, defaultValue: String) = config?.getString(key, defaultValue) ?: defaultValue
}
