/*
 * Sends VAST report field maps one at a time on a dedicated single-thread executor. The flags
 * given at construction fix the thread label and the endpoint. send and close share one lock, so
 * once close returns no new task is queued.
 */
package com.tv.common.video

import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.ActionRunnable
import unnamed.NamedThreadFactory

internal class HttpVastSlsTransport(flags: Int) : VastSlsTransport {
    @JvmField
    val endpoint: String
    private val executor: ExecutorService
    private val lock = Any()
    private var open = true

    init {
        // Bit 2 picks the thread label, bit 1 picks the log store.
        val label = if (flags and 2 != 0) "vast-sls-report" else "vast-calretor-sls-report"
        executor = Executors.newSingleThreadExecutor(NamedThreadFactory(label, 1))
        endpoint = endpoint(flags)
    }

    override fun send(fields: LinkedHashMap<String, String>) {
        // Copied before queuing, so later changes by the caller do not alter the queued report.
        val copied = LinkedHashMap(fields)
        synchronized(lock) {
            // After close, reports are dropped silently instead of reaching the shut-down
            // executor.
            if (!open) return
            executor.execute(ActionRunnable(this, copied, 11))
        }
    }

    override fun close() {
        synchronized(lock) {
            if (!open) return
            open = false
            executor.shutdown()
        }
    }

    companion object {
        private fun endpoint(flags: Int): String =
            if (flags and 1 != 0) {
                "https://sls.example/logstores/tv-event/track"
            } else {
                "https://sls.example/logstores/tv-calretor/track"
            }
    }
}
