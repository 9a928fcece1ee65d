/*
 * Binds VideoBean items into a list in which an item with a blank url is an ad slot whose
 * FrameLayout hosts a lazily built MelmeRelVideoAd, while other items show a video thumbnail.
 * convert tags each item view, and the attach and detach callbacks read that tag to track whether
 * the ad slot is on screen, attach the ad, and play or pause its player. A thumbnail is a frame
 * taken at one second, cached as a JPEG under the cache directory and loaded with Coil. release
 * stops pending work, and no ad is shown after it.
 */
package com.tv.casttv.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tv.casttv.R
import com.tv.casttv.bean.VideoBean
import com.tv.common.video.MelmeRelVideoAd

import coil.imageLoader
import coil.request.ImageRequest

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoAdapter(videos: ArrayList<VideoBean>) : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.home_video_item, videos) {

    var selectedPosition: Int = 0
    /**
     * Elapsed-realtime moment before which showAdIfVisible defers the ad through scheduleAdStart
     * instead of attaching it.
     */
    private var adStartTime = 0L
    private var released = false
    private var adShowing = false
    private var attached = false
    private var adContainer: FrameLayout? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main-thread handler, and removed on detach and release so a pending start
     * cannot fire afterwards.
     */
    private val adStartTask = Runnable { showAdIfVisible() }

    var adEnabled: Boolean = true

    /**
     * Lazy so the ad is built only on first use; release and updateAdPlayback check isInitialized
     * so they never create it just to stop it.
     */
    private val vastAdLazy = lazy {
        MelmeRelVideoAd(context)
    }

    private val vastAd: MelmeRelVideoAd
        get() = vastAdLazy.value

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // convert sets this tag to true only for the blank-url ad slot.
        if (holder.itemView.getTag(R.id.video_view) == true) {
            attached = true
            adContainer = holder.getView(R.id.video_view)
            showAdIfVisible()
            updateAdPlayback()
        }
    }

    /**
     * Cache file name comes from the url's last path segment, so two urls ending in the same
     * segment share one file; returns null when no frame can be read.
     */
    private suspend fun cacheVideoThumbnail(context: Context, videoUri: Uri): Uri? {
        val cacheDir = File(context.cacheDir, "video_thumbnails").apply { mkdirs() }
        val cacheFile = File(cacheDir, "${videoUri.lastPathSegment}.jpg")

        if (cacheFile.exists()) {
            return Uri.fromFile(cacheFile)
        }

        val bitmap = withContext(Dispatchers.IO) {
            try {
                MediaMetadataRetriever().run {
                    try {
                        setDataSource(context, videoUri)
                        // Time is in microseconds, so this asks for the frame at one second.
                        getFrameAtTime(1_000_000)
                    } finally {
                        release()
                    }
                }
            } catch (e: Exception) {
                null
            }
        } ?: return null

        withContext(Dispatchers.IO) {
            FileOutputStream(cacheFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
        }

        return Uri.fromFile(cacheFile)
    }

    fun release() {
        released = true
        adShowing = false
        adContainer = null
        handler.removeCallbacks(adStartTask)
        if (vastAdLazy.isInitialized()) {
            vastAd.release()
        }
    }

    private fun showAdIfVisible() {
        if (released || !adEnabled || !attached || adShowing) return

        // Example: with adStartTime 5000 and a clock of 3000, scheduleAdStart posts the task 2000
        // ms later.
        if (SystemClock.elapsedRealtime() < adStartTime) {
            scheduleAdStart()
            return
        }

        val container = adContainer ?: return
        adShowing = true
        // A failed attach clears the flag so a later attach or scheduled task can try again.
        if (!vastAd.attach(container)) {
            adShowing = false
        }
    }

    private fun scheduleAdStart() {
        // Clearing first keeps at most one pending start task.
        handler.removeCallbacks(adStartTask)
        if (released || !adEnabled || !attached) return

        val delay = adStartTime - SystemClock.elapsedRealtime()
        handler.postDelayed(adStartTask, if (delay < 0L) 0L else delay)
    }

    private fun updateAdPlayback() {
        if (!vastAdLazy.isInitialized()) return

        // The player runs only while ads are enabled and the slot is on screen.
        if (adEnabled && attached) {
            vastAd.getPlayer().play()
        } else {
            vastAd.getPlayer().pause()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // Drops the container and pending start so a detached view is never used to host the ad.
        if (holder.itemView.getTag(R.id.video_view) == true) {
            attached = false
            adShowing = false
            adContainer = null
            handler.removeCallbacks(adStartTask)
            updateAdPlayback()
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.itemView.isFocusable = true

        val url = item.url
        // A blank url marks the ad slot
        holder.itemView.setTag(R.id.video_view, url.isBlank())
        holder.setText(R.id.tv_video_title, item.title)

        if (!url.isBlank()) {
            // Load thumbnail only
            val context = context
            val uri = Uri.parse(url)
            val imageView = holder.getView<ImageView>(R.id.iv_video_thumbnail)
            (imageView.getTag(R.id.iv_video_thumbnail) as? Job)?.cancel()

            // Frame extraction and file writing switch to IO inside cacheVideoThumbnail; the Coil
            // request is enqueued back on the main thread.
            val job = CoroutineScope(Dispatchers.Main).launch {
                val thumbUri = cacheVideoThumbnail(context, uri)
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(thumbUri)
                        .target(imageView)
                        .build()
                )
            }
            // Kept on the view so the next bind of this recycled view cancels a load still in
            // flight.
            imageView.setTag(R.id.iv_video_thumbnail, job)
        } else {

            val imageView: ImageView = holder.getView(R.id.iv_video_thumbnail)
            (imageView.getTag(R.id.iv_video_thumbnail) as? Job)?.cancel()
            imageView.setImageResource(R.drawable.ic_add_friend)

            adContainer = holder.getView(R.id.video_view)
        }

    }

}
