package com.renrilin.receiver.protocol.core

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NativeCalls.ShadowNativePlayerControl::class])
class MdnsJavaTest {
    @Before
    fun clear() {
        NativeCalls.calls.clear()
        MDNS_JAVA.refCount = 0 // receivers started by other tests in this sandbox still hold it
    }

    /**
     * Each running receiver holds the responder: it starts on the first hold and drops every record
     * only when the last one is let go; subtypes join the service type.
     */
    @Test
    fun heldResponderRegistersRecordsWithSubtypesAndClearsOnLastRelease() {
        val context = RuntimeEnvironment.getApplication()
        MDNS_JAVA.acquire(context)
        MDNS_JAVA.acquire(context)
        MDNS_JAVA.registerService("_googlecast._tcp", "_googlecast._tcp", "TV", 8009,
            arrayOf("%HASH", "", "APP1"), hashMapOf("fn" to "TV"))
        MDNS_JAVA.release()
        MDNS_JAVA.unregisterService("_googlecast._tcp")
        MDNS_JAVA.release()

        assertEquals(1, NativeCalls.calls.count { it.startsWith("mdns.init(") })
        assertEquals(
            listOf(
                "mdns.register(_googlecast._tcp,_googlecast._tcp,_%HASH,_APP1,TV,8009,[fn],[TV])",
                "mdns.unregister(_googlecast._tcp)",
                "mdns.unregisterAll()"
            ),
            NativeCalls.calls.filterNot { it.startsWith("mdns.init(") }
        )
    }
}
