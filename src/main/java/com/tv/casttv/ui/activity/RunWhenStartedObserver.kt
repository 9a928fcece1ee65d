package com.tv.casttv.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [action] once, when the observed owner reaches STARTED, unless [activity] is finishing by
 * then; it removes itself after that or when the owner is destroyed.
 */
class RunWhenStartedObserver(private val activity: MainActivity, private val action: () -> Unit) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            source.lifecycle.removeObserver(this)
            if (!activity.isFinishing && !activity.isDestroyed) action()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        }
    }
}
