/*
 * Hosts playback of an SDK ad whose SdkAdManager is placed in the companion field adManager before
 * the page runs. The surface callback requests the ad once, onResume attaches an EventListener
 * that keeps the play icon in step and starts the VAST client, and onPause pauses it. The OK key
 * on the focused surface dispatches an ad click, at most one per 800 ms, and focus moves to the
 * surface only after the client reports that it has started. onDestroy detaches the listener,
 * closes or finishes the ad when the page is really leaving, and drops adManager unless the page
 * is being recreated.
 */
package com.tv.common.activity

import android.os.SystemClock
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.base.ui.BasicActivity
import com.telrozo.dlna_dmr.iml.AVTransEventListener
import com.telrozo.dlna_dmr.manager.DMREventManager
import com.tv.common.R
import com.tv.common.databinding.ActivityAdPlayBinding
import com.tv.common.video.SdkAdManager
import unnamed.AdPlayClickListener

class AdPlayActivity : BasicActivity<ActivityAdPlayBinding>(), AVTransEventListener {

    /**
     * Guards requestAdv so that a surface created again within the same activity does not request
     * the ad a second time.
     */
    private var surfaceReady = false
    /**
     * When true, finishing skips closing the ad in onDestroy.
     */
    var keepAdOnExit = false

    private var lastOkPressTime = 0L

    companion object {
        @JvmField
        var adManager: SdkAdManager? = null
    }

    override fun inflateBinding(): ViewBinding {
        return ActivityAdPlayBinding.inflate(layoutInflater)
    }

    override fun initData() {
        DMREventManager.getInstance().addListener(this)

        updateFocus()

        binding.surface.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                if (!surfaceReady) {
                    surfaceReady = true
                    adManager?.requestAdv(binding.surface)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Volume keys only refresh the icon and still fall through to super, so the volume
            // changes as usual.
            KeyEvent.KEYCODE_VOLUME_UP -> updatePlayIcon()

            KeyEvent.KEYCODE_VOLUME_DOWN -> updatePlayIcon()

            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                val current = currentFocus
                if (current == binding.surface) {
                    // Only the first key-down is handled; auto-repeats from a held key fall
                    // through to super.
                    if (event?.repeatCount == 0) {
                        skipWithDebounce()
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun skipWithDebounce() {
        val now = SystemClock.elapsedRealtime()
        // For example, a click dispatched at 10,000 ms blocks a press at 10,500 (500 < 800) but
        // allows one at 10,900. The timestamp moves only when dispatchClick returns true, so a
        // failed click starts no wait.
        if (now - lastOkPressTime < 800) return

        adManager?.let { ad ->
            if(ad.vastClient.dispatchClick()) {
                lastOkPressTime = now
            }
        }
    }

    override fun initListener() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })

        binding.countdownText.setOnClickListener(AdPlayClickListener(this, 0))
        binding.thumbnail.setOnClickListener(AdPlayClickListener(this, 1))
        binding.surface.setOnClickListener(AdPlayClickListener(this, 2))

        updateFocus()
    }

    /** Redraws the play icon and moves focus to match the ad's state. */
    fun refreshControls() {
        updatePlayIcon()
        updateFocus()
    }

    /** Shows the skip control once the ad has started; a click on it skips when the ad allows. */
    fun startSkipTimer() {
        binding.skipButton.visibility = View.VISIBLE
    }

    fun closeAd() {
        finish()
    }

    private fun updatePlayIcon() {
        // A missing manager or client counts as not playing.
        val autoPlay = adManager?.vastClient?.autoPlay == true
        if (autoPlay) {
            binding.thumbnail.setImageResource(R.drawable.ic_pause) // 视频播放中显示暂停
        } else {
            binding.thumbnail.setImageResource(R.drawable.ic_play) // 视频暂停中显示播放
        }
    }

    /**
     * The surface is clickable and focusable only once the client has started, which is also when
     * the OK-key branch in onKeyDown can match. Until then the thumbnail holds focus and the skip
     * text shows.
     */
    fun updateFocus() {
        val ready = adManager?.vastClient?.started == true
        binding.surface.isClickable = ready
        binding.surface.isFocusable = ready
        binding.skipText.visibility = if (ready) View.GONE else View.VISIBLE

        if (ready) {
            binding.surface.requestFocus()
        } else {
            binding.thumbnail.requestFocus()
        }
    }

    override fun onDestroy() {
        DMREventManager.getInstance().listeners.remove(this)

        adManager?.adPlayer = null

        // Closing goes through the playback controller first; if there is no controller, or close
        // returns false, onVideoFinish ends the ad instead.
        if (isFinishing && !keepAdOnExit) {
            adManager?.let { ad ->
                ad.cancelTimeout()

                val vast = ad.vastClient
                var closed = false
                val controller = vast.getPlaybackController()
                if (controller != null) {
                    closed = controller.close()
                }

                if (!closed) {
                    ad.onVideoFinish()
                }
            }
        }
        // Kept across a configuration change; otherwise cleared so a later instance does not pick
        // up this ad.
        if (!isChangingConfigurations) {
            adManager = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        adManager?.vastClient?.pause()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        adManager?.let { ad ->
            val listener = object : SdkAdManager.EventListener {
                override val activity = this@AdPlayActivity

                override fun playStateChanged(state: Boolean) {
                    // Runs the icon update on the UI thread, whichever thread reports the change.
                    runOnUiThread {
                        binding.thumbnail.setImageResource(
                            if (state) R.drawable.ic_pause else R.drawable.ic_play
                        )
                    }
                }
            }
            ad.adPlayer = listener
            // Syncs the icon with the current state, since the listener sees only later changes.
            listener.playStateChanged(ad.isPlaying)
        }

        adManager?.vastClient?.start()
    }

    override fun setAVTransportURI(currentURI: String, currentURIMetaData: String?, mediaType: String, mediaTitle: String) {}

    override fun play(value: String) {}

    override fun pause() {}

    override fun stop() {}

    override fun seek(first: String, second: String) {}
}
