package com.tv.common.video

/** Transport contract for sending an SLS beacon. */
interface VastSlsTransport : AutoCloseable {
    /**
     * Called while holding the flow's lock; keys keep insertion order.
     */
    fun send(metadata: LinkedHashMap<String, String>)
}
