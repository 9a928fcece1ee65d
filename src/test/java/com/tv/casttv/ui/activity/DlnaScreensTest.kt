package com.tv.casttv.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The DLNA image and audio screens with the URI they are given in KeyExtra.CurrentUri. */
@RunWith(RobolectricTestRunner::class)
class DlnaScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun imageScreenShowsTheGivenImage() {
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, DlnaImageActivity::class.java).putExtra("KeyExtra.CurrentUri", Uri.fromFile(file).toString())
        val screen = Robolectric.buildActivity(DlnaImageActivity::class.java, intent).setup().get()
        val image = (screen.binding as com.tv.casttv.databinding.ActivityDlnaImageBinding).image
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (image.drawable != null) return
            Thread.sleep(10)
        }
        assertNotNull(image.drawable)
    }

    @Test
    fun audioScreenPlaysTheGivenUri() {
        val uri = Uri.parse("http://127.0.0.1/song.mp3")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri, null), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val intent = Intent(app, DlnaAudioPlayActivity::class.java).putExtra("KeyExtra.CurrentUri", uri.toString())
        val controller = Robolectric.buildActivity(DlnaAudioPlayActivity::class.java, intent).create()
        val screen = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.mediaPlayer!!.isPlaying)
        // Leaving the screen and coming back to it plays the song again.
        controller.start().resume().pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.mediaPlayer!!.isPlaying)
    }
}
