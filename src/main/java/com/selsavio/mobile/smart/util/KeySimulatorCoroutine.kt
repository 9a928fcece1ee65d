/*
 * Defines a callable class whose suspending invoke takes a coroutine scope and reads
 * KeySimulator.KEY_NONE.
 */
package com.selsavio.mobile.smart.util

import kotlinx.coroutines.CoroutineScope

class KeySimulatorCoroutine {
    suspend operator fun invoke(scope: CoroutineScope) {
        val keyNone = KeySimulator.KEY_NONE
    }
}
