/*
 * Holds one thread-safe flag that starts false and can be shared across threads.
 */
package com.tv.common.video

import java.util.concurrent.atomic.AtomicBoolean

internal class VastUserInfoSlsSubmissionGate {
    val submitted = AtomicBoolean(false)
}
