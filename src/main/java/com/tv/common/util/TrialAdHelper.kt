/*
 * Holds a lazily created, process-wide singleton whose atomic adInFlight flag is set by the load
 * callback and cleared by the show listener.
 */
package com.tv.common.util

import java.util.concurrent.atomic.AtomicBoolean

class TrialAdHelper {
    var adInFlight = AtomicBoolean(false)

    companion object {

        @Volatile
        private var instance: TrialAdHelper? = null

        fun getInstance(): TrialAdHelper = instance ?: synchronized(this) {
            instance ?: TrialAdHelper().also { instance = it }
        }
    }
}
