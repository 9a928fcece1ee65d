/*
 * Registers one AVC decoder reporting a 3840x2160 format in Robolectric's codec list. It then
 * checks that ApiHelper reads that size as the maximum and accepts 1920x1080.
 */
package com.renrilin.receiver.protocol.util

import android.media.MediaCodecInfo
import android.media.MediaFormat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class ApiHelperTest {

    /** The mirror's rotation support rests on finding the H.264 decoder's largest size. */
    @Test
    fun avcDecoderGivesTheMaxResolution() {
        // These width and height values become the size the fake decoder reports, and so the
        // expected maximum.
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160)
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("c2.vendor.avc.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(format).setIsEncoder(false)
                    .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build())
                .build()
        )
        // fillMaxResolution writes into the caller's array, width at index 0 and height at index
        // 1, as the assertion below expects.
        val size = IntArray(2)
        ApiHelper.fillMaxResolution(size)
        assertArrayEquals(intArrayOf(3840, 2160), size)
        // 1920x1080 lies within the 3840x2160 maximum, so it must be reported as supported.
        assertTrue(ApiHelper.isResolutionSupported(1920, 1080))
    }
}
