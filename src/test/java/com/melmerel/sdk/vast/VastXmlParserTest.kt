/*
 * Parses VAST documents and checks where each element and attribute ends up in the parsed model.
 * One test covers a 4.0 wrapper with its Ad attributes, wrapper flags, viewability lists and
 * extensions. The other covers a 3.0 inline linear creative with its skip offset, clicks and media
 * file.
 */
package com.melmerel.sdk.vast

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VastXmlParserTest {
    /**
     * Parsed lists are untyped, so each entry is cast to VastUrl to compare its text.
     */
    private fun urls(list: List<*>) = list.map { (it as VastUrl).value }

    @Test
    fun wrapperAttributesAndAdFieldsLandInTheirOwnFields() {
        val doc = VastXmlParser().parseDocument("""
            <VAST version="4.0">
              <Error>http://t.example/doc-error</Error>
              <Ad id="w" sequence="2" conditionalAd="true">
                <Wrapper followAdditionalWrappers="false" allowMultipleAds="true" fallbackOnNoAd="true">
                  <AdSystem version="1.2">Sys</AdSystem>
                  <Advertiser id="adv-9">Brand</Advertiser>
                  <Expires>30</Expires>
                  <BlockedAdCategories authority="iab">IAB7</BlockedAdCategories>
                  <VASTAdTagURI>http://t.example/next</VASTAdTagURI>
                  <ViewableImpression>
                    <Viewable>http://t.example/v</Viewable>
                    <NotViewable>http://t.example/nv</NotViewable>
                    <ViewUndetermined>http://t.example/vu</ViewUndetermined>
                  </ViewableImpression>
                  <Extensions><Extension type="x"><Key>val</Key></Extension></Extensions>
                </Wrapper>
              </Ad>
            </VAST>
        """.trimIndent())

        // The document-level Error stays on the document, apart from the ad.
        assertEquals(listOf("http://t.example/doc-error"), urls(doc.errors))
        val ad = doc.ads.single() as VastAd
        // Attribute text false and true map to booleans, and the sequence attribute and Expires
        // text become numbers.
        assertFalse(ad.followAdditionalWrappers)
        assertTrue(ad.allowMultipleAds)
        assertTrue(ad.fallbackOnNoAd)
        assertTrue(ad.conditionalAd)
        assertEquals(2, ad.sequence)
        assertEquals("adv-9", ad.advertiserId)
        assertEquals(30, ad.expires)
        assertEquals("IAB7", (ad.extensions.single() as VastCategory).value)
        // The tag URI is a parsed URL, compared through its value.
        assertEquals("http://t.example/next", ad.adTagUri.value)
        // Each viewability element keeps its own list.
        assertEquals(listOf("http://t.example/v"), urls(ad.viewableImpressions))
        assertEquals(listOf("http://t.example/nv"), urls(ad.notViewableImpressions))
        assertEquals(listOf("http://t.example/vu"), urls(ad.viewUndeterminedImpressions))
        // Extension children are keyed by path: the element name, its type attribute in brackets,
        // then the child's name.
        assertEquals(listOf("val"), ad.trackingByEvent["Extension[type=x]/Key"])
    }

    @Test
    fun inlineLinearFieldsLandInTheirOwnFields() {
        val doc = VastXmlParser().parseDocument("""
            <VAST version="3.0"><Ad><InLine>
              <AdSystem>Sys</AdSystem><AdTitle>T</AdTitle>
              <Category authority="iab">IAB1</Category>
              <Creatives><Creative id="c"><Linear skipoffset="25%">
                <Duration>00:00:30</Duration>
                <AdParameters xmlEncoded="true">params</AdParameters>
                <VideoClicks>
                  <ClickThrough>https://brand.example/</ClickThrough>
                  <ClickTracking>http://t.example/click</ClickTracking>
                  <CustomClick>http://t.example/custom</CustomClick>
                </VideoClicks>
                <MediaFiles>
                  <MediaFile delivery="progressive" type="video/mp4" width="640" height="360" bitrate="500">http://m.example/a.mp4</MediaFile>
                </MediaFiles>
              </Linear></Creative></Creatives>
            </InLine></Ad></VAST>
        """.trimIndent())

        val ad = doc.ads.single() as VastAd
        assertEquals("IAB1", (ad.categories.single() as VastCategory).value)
        val linear = ad.linears.single() as VastLinear
        // Duration 00:00:30 is stored in milliseconds, so 30 s gives 30000.
        assertEquals(30000L, linear.duration)
        // A percentage skipoffset keeps 25.0 as a percent, with a zero millisecond part.
        assertEquals(VastOffset(VastOffset.Kind.PERCENT, 0L, 25.0), linear.skipOffset)
        assertEquals("params", linear.adParameters)
        // xmlEncoded="true" is kept as a flag next to the raw parameter text.
        assertTrue(linear.adParametersXmlEncoded)
        assertEquals("https://brand.example/", linear.clickThrough.value)
        assertEquals(listOf("http://t.example/click"), urls(linear.clickTrackings))
        assertEquals(listOf("http://t.example/custom"), urls(linear.customClicks))
        // The media file keeps its mime type and a numeric bitrate.
        val media = linear.mediaFiles.single() as VastMediaFile
        assertEquals("video/mp4", media.mimeType)
        assertEquals(500, media.bitrate)
    }
}
