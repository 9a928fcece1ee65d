/*
 * Checks that DotManager passes each tracked event to a registered IDotEvent sink. The sink turns
 * each call into one string and appends it to a list, so one comparison checks both content and
 * order.
 */
package com.base.dot

import com.base.env.EnvManager
import com.tv.casttv.env.ReleaseEnv
import org.junit.Assert.assertEquals
import org.junit.Test

class DotManagerTest {
    private val events = mutableListOf<String>()

    /**
     * A category call becomes name{key=value} and a params call becomes the name followed by the
     * map's toString, so the list shows which sink method each DotManager call reached.
     */
    private val sink = object : IDotEvent {
        override fun trackWithCategory(eventName: String, key: String, value: String) {
            events += "$eventName{$key=$value}"
        }

        override fun trackEvent(eventName: String) {
            events += eventName
        }

        override fun trackWithParams(eventName: String, params: Map<String, String>) {
            events += "$eventName$params"
        }

        override fun destroy() {}
    }

    @Test
    fun eventsReachEverySinkAndEnvEventsAlsoUnderTheEnvChannel() {
        EnvManager.getInstance().setEnv(ReleaseEnv())
        DotManager.getInstance().addListener(sink)

        DotManager.trackEvent("launch")
        DotManager.logEventWithParam("youtube_ads_click", "open", "true")
        // This call is expected to add two entries, the plain name and the same name under the
        // channel prefix.
        DotManager.instance.trackWithEnvPrefix("purchase_page_open")

        // No remote premium_ui value: the channel is "def".
        assertEquals(
            listOf("launch", "youtube_ads_click{open=true}", "purchase_page_open", "def_purchase_page_open"),
            events
        )
    }
}
