/*
 * Checks how the macro replacer expands bracketed macros in URLs, with a clock fixed at epoch zero
 * and cache-busting value 42 so the output can be compared exactly.
 */
package com.melmerel.sdk.macro

import com.melmerel.sdk.vast.VastUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import unnamed.CacheBusterValue
import unnamed.MacroTimeSource

class VastMacroReplacerTest {
    private val replacer = VastMacroReplacer(MacroTimeSource(0L), CacheBusterValue(42))

    private fun context(vararg values: Pair<String, List<String>>) =
        VastMacroContext(VastMacroContext.Builder().apply { values.forEach { (name, list) -> setValues(name, list) } })

    @Test
    fun expandsPlainEncodedAndDoubleEncodedMacros() {
        val url = replacer.replaceUrl(
            VastUrl.parse("http://t.example/p?e=[ERRORCODE]&c=%5BCACHEBUSTING%5D&r=%255BREASON%255D&t=[TIMESTAMP]&l=[LIST]"),
            context("ERRORCODE" to listOf("405"), "REASON" to listOf("a b"), "LIST" to listOf("x y", "z")))!!
        // Worked through: 42 pads to eight digits; the double-encoded REASON is double-encoded, so
        // a b becomes a%2520b; epoch zero renders as ISO time with colons encoded; list items are
        // encoded one by one and joined by commas.
        assertEquals("http://t.example/p?e=405&c=00000042&r=a%2520b&t=1970-01-01T00%3A00%3A00.000Z&l=x%20y,z", url.value)
    }

    @Test
    fun callerValuesWinOverDefaultsAndUnknownMacrosStay() {
        val url = replacer.replaceUrl(VastUrl.parse("http://t.example/?c=[CACHEBUSTING]&r=[RANDOM]&u=[UNKNOWN]"),
            context("CACHEBUSTING" to listOf("7")))!!
        // RANDOM takes the caller's CACHEBUSTING value too, while UNKNOWN has no value and stays
        // as written.
        assertEquals("http://t.example/?c=7&r=7&u=[UNKNOWN]", url.value)
    }

    @Test
    fun expansionThatBreaksTheUrlGivesNull() {
        assertNull(replacer.replaceUrl(VastUrl.parse("http://[HOST]/x"), context("HOST" to listOf(""))))
    }
}
