/*
 * Checks that SpHelper keeps values across a new createInstance, and that the type of the default
 * decides how a value is read. The second test stores a Double. It then expects null back for a
 * Double default and the default back for a Float default.
 */
package com.base.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun settingsSurviveARestartTypedByTheirDefault() {
        SpHelper.createInstance(app)
        SpHelper.getInstance().putValue("Living room", "device_name")
        SpHelper.getInstance().putValue(2, "airplay_engine")
        SpHelper.getInstance().putValue(1700000000000L, "vip_purchase_date")
        SpHelper.getInstance().putValue(false, "air_is_open")

        // A second createInstance reopens the store, as a restart would.
        SpHelper.createInstance(app)
        val sp = SpHelper.getInstance()
        assertEquals("Living room", sp.getString("MODEL", "device_name"))
        // The declared Int type makes the generic read return the stored int.
        val engine: Int = sp.getValue(0, "airplay_engine")
        assertEquals(2, engine)
        assertEquals(1700000000000L, sp.getValue(0L, "vip_purchase_date"))
        assertEquals(false, sp.getValue(true, "air_is_open"))
        // A key that was never written returns its default.
        assertEquals(true, sp.getValue(true, "dlna_is_open"))
    }

    @Test
    fun otherTypesAreNeitherStoredNorRead() {
        SpHelper.createInstance(app)
        SpHelper.getInstance().putValue(1.5, "ratio")
        assertNull(SpHelper.getInstance().getValue(2.5, "ratio"))
        assertEquals(0f, SpHelper.getInstance().getValue(0f, "ratio"))
    }
}
