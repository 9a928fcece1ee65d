package com.tv.common.video

/** Holds the SLS transport and closes it when the reporter is closed. */
class VastSlsReporter(
        val userId: String,
        val packageName: String,
        val transport: VastSlsTransport?,
) : AutoCloseable {
        override fun close() {
                // With a null transport, closing the reporter does nothing.
                transport?.close()
        }

        companion object
}
