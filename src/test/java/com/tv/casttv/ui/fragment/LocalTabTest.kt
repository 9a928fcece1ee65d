package com.tv.casttv.ui.fragment

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.base.util.time.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tv.casttv.bean.PictureBean
import com.tv.casttv.bean.VideoBean
import com.tv.casttv.pressKey
import com.tv.casttv.ui.activity.ImagePreviewActivity
import com.tv.casttv.ui.activity.VideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The local tab from LocalFragment on, over the media that MediaStore holds on this machine. */
@RunWith(RobolectricTestRunner::class)
class LocalTabTest {
    /** The machine's MediaStore: rows put in by insert, read back newest first. */
    class MediaStoreProvider : ContentProvider() {
        private val rows = HashMap<String, MutableList<ContentValues>>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val table = rows.getOrPut(uri.path!!) { mutableListOf() }
            table.add(ContentValues(values).apply { put(MediaStore.MediaColumns._ID, table.size + 1L) })
            return ContentUris.withAppendedId(uri, table.size.toLong())
        }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)
            return MatrixCursor(columns).apply {
                rows[uri.path].orEmpty().reversed().forEach { row -> addRow(columns.map { row.get(it) }) }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val row = rows[uri.path!!.substringBeforeLast('/')]!!.single { it.getAsLong(MediaStore.MediaColumns._ID) == ContentUris.parseId(uri) }
            return ParcelFileDescriptor.open(File(row.getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<FragmentActivity>
    private lateinit var local: LocalFragment

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // what "Allow all" grants on this SDK 35 device (READ_EXTERNAL_STORAGE ends at SDK 32)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        for (name in listOf("beach.jpg", "city.jpg", "forest.jpg")) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, name) })
        }
        // A minute of MP3 frames (MPEG-1 layer III, 32 kbit/s, 32 kHz, mono) that the player reads through
        // the provider; with no decoder here, its clock runs as the main looper's does.
        val frame = byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x18, 0xC0.toByte()) + ByteArray(140)
        val party = File.createTempFile("party", ".mp3").apply { deleteOnExit(); writeBytes(ByteArray(1667 * 144) { frame[it % 144] }) }
        app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "party.mp4")
            put(MediaStore.MediaColumns.DATA, party.path)
        })
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        local = LocalFragment()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, local).commitNow()
    }

    /** The list on show in the nested host, once its MediaStore load has finished. */
    private fun <T> shownList(): BaseQuickAdapter<T, *> {
        val host = local.childFragmentManager.findFragmentById(com.tv.casttv.R.id.nav_host_fragment_content_main)!!
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = host.childFragmentManager.primaryNavigationFragment?.view
                ?.findViewById<RecyclerView>(com.tv.casttv.R.id.tvRecyclerView)
                ?: host.childFragmentManager.primaryNavigationFragment?.view?.findViewById(com.tv.casttv.R.id.tv_recycler_view)
            @Suppress("UNCHECKED_CAST")
            (list?.adapter as BaseQuickAdapter<T, *>?)?.let { if (it.data.isNotEmpty()) return it }
            Thread.sleep(10)
        }
        throw AssertionError("no list shown")
    }

    @Test
    fun picturesListTheMediaStoreImagesAndOneOpensInThePreviewThatPages() {
        val pictures = shownList<PictureBean>()
        assertEquals(listOf("forest.jpg", "city.jpg", "beach.jpg"), pictures.data.filter { !it.title.isNullOrBlank() }.map { it.url })

        val first = pictures.data.indexOfFirst { !it.title.isNullOrBlank() }
        pictures.getOnItemClickListener()!!.onItemClick(pictures, screen.get().window.decorView, first)
        val opened = shadowOf(screen.get()).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, opened.component!!.className)
        assertEquals(pictures.data.map { it.title }, opened.getStringArrayListExtra("KeyExtra.List"))

        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, opened).setup().get()
        assertEquals(first, preview.binding.pager.currentItem)
        preview.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(first + 1, preview.binding.pager.currentItem)
    }

    /** Opens a video list from its tab, which lists the device's video; one click plays it. */
    private fun listsTheDeviceVideoAndPlaysIt(tab: android.view.View): VideoPlayActivity {
        tab.performClick()
        val videos = shownList<VideoBean>()
        assertEquals(listOf("party.mp4"), videos.data.map { it.title })

        videos.getOnItemClickListener()!!.onItemClick(videos, screen.get().window.decorView, 0)
        val opened = shadowOf(screen.get()).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, opened.component!!.className)
        assertEquals(videos.data[0].url, opened.getStringExtra("KeyExtra.CurrentUri"))
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java, opened).setup().get()
        assertEquals("party.mp4", player.binding.titleText.text.toString())
        return player
    }

    @Test
    fun aLocalVideoPlaysAndTheRemoteSeeksIt() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val player = listsTheDeviceVideoAndPlaysIt(local.binding.textView3)
        val b = player.binding
        val root = player.window.decorView
        // Each button's look, focused and not, after every key: focus must change how it looks.
        val looks = listOf(b.backIcon, b.prevButton, b.nextButton, b.lockButton).associateWith { mutableSetOf<Pair<Boolean, Any?>>() }
        fun key(code: Int) {
            pressKey(root.findFocus() ?: root, code)
            looks.forEach { (button, seen) -> seen.add(button.isFocused to button.background?.current) }
        }
        // The player's own thread runs when the clock moves, at its own pace: it catches up at each
        // 10 ms step, so a tick reads where the player is on any machine.
        val playback = ShadowLooper.getAllLoopers().filter { it.thread.name == "ExoPlayer:Playback" && it.thread.isAlive }
        fun tick() = repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); playback.forEach { shadowOf(it).idle() } }
        repeat(400) { if (!b.playerView.isPlaying()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) } }
        assertTrue(b.playerView.isPlaying())
        // 8 s without a key (on the wall clock the player reads) hide the controls at the next tick;
        // the first key shows them with focus on the next button, and OK on it jumps 10 s.
        player.lastInteractionTime -= 9_000
        tick()
        assertEquals(View.GONE, b.nextButton.visibility)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(b.nextButton, root.findFocus())
        var at = b.playerView.getCurrentPosition()
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        // Once the player's own thread has taken the seek, it lands on an MP3 frame and plays on by
        // a few frames as that thread runs, so the position can be off the requested one by a little.
        val drift = 100
        assertTrue(b.playerView.getCurrentPosition() - at in 10_000L - drift..10_000L + drift)
        // On the seek bar RIGHT and LEFT move the playing position by the bar's step, from where the
        // last tick put the bar (at most a second behind).
        key(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(b.progressSeekBar, root.findFocus())
        for ((code, step) in listOf(KeyEvent.KEYCODE_DPAD_RIGHT to 1, KeyEvent.KEYCODE_DPAD_LEFT to -1, KeyEvent.KEYCODE_DPAD_LEFT to -1)) {
            tick()
            at = b.playerView.getCurrentPosition()
            key(code)
            val moved = b.playerView.getCurrentPosition() - at
            assertTrue("$moved", moved in step * b.progressSeekBar.keyProgressIncrement - 1000..step * b.progressSeekBar.keyProgressIncrement + drift)
        }
        // LEFT at the bar's start leaves focus on the bar and the player at its start; the next tick
        // moves the time text and bar with the player again, and RIGHT seeks on from there.
        while (b.progressSeekBar.progress > 0) key(KeyEvent.KEYCODE_DPAD_LEFT)
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(b.progressSeekBar, root.findFocus())
        assertTrue(b.playerView.getCurrentPosition() < 1000)
        repeat(3) { tick() }
        at = b.playerView.getCurrentPosition()
        assertTrue(b.progressSeekBar.progress in 2000..at.toInt())
        assertEquals(TimeUtil.formatTime(b.progressSeekBar.progress.toLong()), b.durationText.text.toString())
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        val moved = b.playerView.getCurrentPosition() - at
        assertTrue("$moved", moved in b.progressSeekBar.keyProgressIncrement - 1000..b.progressSeekBar.keyProgressIncrement + drift)
        // The other buttons are reached with the arrows, and each looks different focused.
        key(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(b.backIcon, root.findFocus())
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(b.prevButton, root.findFocus())
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(b.lockButton, root.findFocus())
        looks.forEach { (button, seen) ->
            assertEquals(setOf(true, false), seen.map { it.first }.toSet())
            assertEquals("${button.id}", seen.size, seen.map { it.second }.toSet().size)
        }
    }

    @Test
    fun theCollectionListsTheDeviceVideosAndPlaysOne() {
        listsTheDeviceVideoAndPlaysIt(local.binding.textView1)
    }

    @Test
    fun withNothingGrantedTheCollectionAsksAndListsNothing() {
        shadowOf(app).denyPermissions(*LocalFragment.getRequiredPermissions())
        local.binding.textView1.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(com.tv.casttv.R.string.require_permission), ShadowToast.getTextOfLatestToast())
        assertEquals(LocalFragment.getRequiredPermissions().toList(),
            shadowOf(screen.get()).lastRequestedPermission.requestedPermissions.toList())
        val host = local.childFragmentManager.findFragmentById(com.tv.casttv.R.id.nav_host_fragment_content_main)!!
        assertNull(host.childFragmentManager.fragments.filterIsInstance<CollectionFragment>().single().binding.tvRecyclerView.adapter)
    }
}
