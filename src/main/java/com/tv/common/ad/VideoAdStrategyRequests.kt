package com.tv.common.ad

/** The strategy requests in flight, by tid, each with the callbacks waiting for its result. */
class VideoAdStrategyRequests {

    class Request {
        val callbacks = ArrayList<(List<VideoAdBean>) -> Unit>()
    }

    @JvmField
    val pending = mutableMapOf<String, Request>()

    fun complete(request: Request, list: List<VideoAdBean>) {
        pending.values.remove(request)
        request.callbacks.forEach { it(list) }
    }
}
