/*
 * Checks that TimeParser.parseToMillis reads hh:mm:ss with an optional fraction, and returns null
 * on bad input.
 */
package time

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TimeParserTest {
    @Test
    fun parsesVastDurations() {
        // Surrounding spaces are tolerated. 1 h + 2 min + 3 s gives 3723000 ms, and the fraction
        // .4567 s adds the expected 457 ms, for 3723457.
        assertEquals(3723457L, TimeParser.parseToMillis(" 01:02:03.4567 "))
        assertEquals(15000L, TimeParser.parseToMillis("00:00:15"))
    }

    @Test
    fun rejectsMalformedDurations() {
        assertNull(TimeParser.parseToMillis("00:15"))
        assertNull(TimeParser.parseToMillis("00:60:00"))
        assertNull(TimeParser.parseToMillis("00:00:60"))
        assertNull(TimeParser.parseToMillis("aa:00:00"))
        assertNull(TimeParser.parseToMillis(null))
    }
}
