/*
 * Checks that the tracking dispatcher expands macros and sends each URL once per kind, event name
 * and time, using a sink that only collects requests.
 */
package com.melmerel.sdk.tracking

import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.macro.VastMacroReplacer
import com.melmerel.sdk.vast.VastUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.CacheBusterValue
import unnamed.MacroTimeSource

class VastTrackingDispatcherTest {
    private val sent = ArrayList<VastTrackingRequest>()
    private val dispatcher = VastTrackingDispatcher("s", VastMacroReplacer(MacroTimeSource(0L), CacheBusterValue(1)), VastTrackingSink { sent.add(it) })
    /**
     * The two URLs are identical, and the first dispatch counts a single send for both.
     */
    private val urls = listOf(VastUrl.parse("http://t.example/e?c=[ERRORCODE]"), VastUrl.parse("http://t.example/e?c=[ERRORCODE]"))
    private val context = VastMacroContext(VastMacroContext.Builder().apply { setValue("ERRORCODE", "405") })

    @Test
    fun eachUrlIsSentOncePerKindNameAndTimeWithMacrosExpanded() {
        assertEquals(1, dispatcher.dispatch(VastTrackingRequest.Kind.ERROR, "error", 0L, urls, context))
        assertEquals(0, dispatcher.dispatch(VastTrackingRequest.Kind.ERROR, "error", 0L, urls, context))
        // A numbered repeat (e.g. the second pause) is a new request.
        assertEquals(1, dispatcher.dispatch(VastTrackingRequest.Kind.ERROR, "error", 1L, urls, context))
        // Two sends in all, from the first and third dispatches, each with ERRORCODE expanded to
        // 405.
        assertEquals(listOf("http://t.example/e?c=405", "http://t.example/e?c=405"), sent.map { it.url.value })
    }
}
