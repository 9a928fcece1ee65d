/*
 * Checks how VastAdSession.select picks a media file from a parsed VAST 3.0 ad. The helpers wrap
 * creative XML in an inline ad, build linear creatives with a sequence number and a 10-second
 * duration, and build progressive 640x360 media files. The cases cover ordering by sequence and
 * MIME preference, bitrate against a cap, and an ad with no linear creative.
 */
package com.melmerel.sdk

import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.player.VastMediaSelector
import com.melmerel.sdk.player.VpaidMode
import com.melmerel.sdk.vast.VastAd
import com.melmerel.sdk.vast.VastXmlParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VastAdSessionTest {
    private val context = VastMacroContext(VastMacroContext.Builder())

    /**
     * single() fails unless the document yields exactly one ad, and the cast requires that ad to
     * be a VastAd.
     */
    private fun ad(creatives: String) = VastXmlParser().parseDocument(
        "<VAST version=\"3.0\"><Ad><InLine><AdSystem>S</AdSystem><AdTitle>T</AdTitle><Creatives>$creatives</Creatives></InLine></Ad></VAST>"
    ).ads.single() as VastAd

    private fun linear(sequence: Int, vararg files: String) =
        "<Creative sequence=\"$sequence\"><Linear><Duration>00:00:10</Duration><MediaFiles>${files.joinToString("")}</MediaFiles></Linear></Creative>"

    private fun file(type: String, name: String) =
        "<MediaFile delivery=\"progressive\" type=\"$type\" width=\"640\" height=\"360\">http://m.example/$name</MediaFile>"

    @Test
    fun picksTheFirstLinearBySequenceAndItsPreferredMimeType() {
        // The sequence-2 creative comes first in the XML, but sequence 1 is expected to win.
        // Within it, mp4 is expected over the flv and webm files listed before it.
        val ad = ad(linear(2, file("video/mp4", "second.mp4")) +
            linear(1, file("video/x-flv", "a.flv"), file("video/webm", "a.webm"), file("video/mp4", "a.mp4")))
        val session = VastAdSession.select(ad, VastMediaSelector(VastSessionLoaderTest.SELECTION), context)!!
        assertEquals("http://m.example/a.mp4", session.mediaFile.url.value)
    }

    @Test
    fun amongEqualFilesTheBitrateNearestTheCapIsPicked() {
        val rate = { name: String, kbps: Int -> "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"$kbps\">http://m.example/$name</MediaFile>" }
        val selection = VastMediaSelector.Config(VastMediaSelector.Config.Builder().apply {
            mimeTypes = listOf("video/mp4"); deliveryTypes = listOf("progressive"); apiFrameworks = emptyList(); codecs = emptyList()
            maxWidth = 1920; maxBitrate = 3000; vpaidMode = VpaidMode.DISABLED
        })
        // With a 3000 kbps cap, 4000 is over it and 2900 is nearer than 1900, so high.mp4 is
        // expected.
        val ad = ad(linear(1, rate("low.mp4", 1900), rate("high.mp4", 2900), rate("over.mp4", 4000)))
        assertEquals("http://m.example/high.mp4", VastAdSession.select(ad, VastMediaSelector(selection), context)!!.mediaFile.url.value)
    }

    @Test
    fun adWithOnlyNonLinearCreativesHasNoSession() {
        val ad = ad("<Creative><NonLinearAds><NonLinear width=\"300\" height=\"50\"><StaticResource creativeType=\"image/png\">http://m.example/b.png</StaticResource></NonLinear></NonLinearAds></Creative>")
        // The parser still records the non-linear, but select has no linear creative to pick from.
        assertEquals(1, ad.nonLinears.size)
        assertNull(VastAdSession.select(ad, VastMediaSelector(VastSessionLoaderTest.SELECTION), context))
    }
}
