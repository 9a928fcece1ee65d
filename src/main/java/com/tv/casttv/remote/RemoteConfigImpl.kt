/*
 * Wraps the Firebase Remote Config singleton. On construction it applies default settings and the
 * bundled XML defaults, starts a fetch and activates, setting ready once activation succeeds. The
 * listeners run on a one-thread executor that is shut down when the task completes. Long and
 * String reads fall back to the caller's default when the key is absent.
 */
package com.tv.casttv.remote

import com.base.remote.IRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.tv.casttv.R
import java.util.concurrent.Executors

class RemoteConfigImpl : IRemoteConfig {

    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    private var ready: Boolean = false

    var fetchSucceeded: Boolean = false

    companion object {}

    init {
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().build()
        )

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        val executor = Executors.newSingleThreadExecutor()
        remoteConfig.fetch()

        remoteConfig.activate()
            .addOnSuccessListener(executor) {
                ready = true
            }
            .addOnCompleteListener(executor) {
                // Runs on both success and failure, so the executor's thread never outlives the
                // activation task.
                executor.shutdown()
            }
    }

    /**
     * The prefix lookup also returns longer keys, so exact membership is checked: for "ads" with
     * only "ads_on" present, this is false.
     */
    private fun has(key: String) = key in remoteConfig.getKeysByPrefix(key)

    fun getBoolean(key: String) = remoteConfig.getBoolean(key)

    fun getLong(key: String, defaultValue: Long) = if (has(key)) remoteConfig.getLong(key) else defaultValue

    fun getString(key: String, defaultValue: String) = if (has(key)) remoteConfig.getString(key) else defaultValue
}
