/*
 * Holds a zero key constant and one shared Instrumentation instance.
 */
package com.selsavio.mobile.smart.util

import android.app.Instrumentation

object KeySimulator {
    const val KEY_NONE = 0

    private val instrumentation = Instrumentation()
}
