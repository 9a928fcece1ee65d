/*
 * Plays one audio URI taken from the intent extras with a MediaPlayer that is prepared
 * asynchronously. The player is reset and given a new source on each new intent, paused and
 * stopped with the activity, prepared again on restart, and released on destroy.
 */
package com.tv.casttv.ui.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import com.base.ui.BasicActivity
import com.tv.casttv.databinding.ActivityDlnaAudioPlayBinding

class DlnaAudioPlayActivity : BasicActivity<ActivityDlnaAudioPlayBinding>() {
    var mediaPlayer: MediaPlayer? = null
    /**
     * True from setDataSource until the next reset, so onRestart only prepares a player that has a
     * source.
     */
    private var sourceSet = false

    override fun inflateBinding(): ActivityDlnaAudioPlayBinding {
        return ActivityDlnaAudioPlayBinding.inflate(layoutInflater)
    }

    override fun setupListeners() {
        mediaPlayer = MediaPlayer()
        // Playback starts once preparation finishes.
        mediaPlayer?.setOnPreparedListener(PlaybackListener())
        intent.extras?.run {
          val uri =getString("KeyExtra.CurrentUri")
            mediaPlayer?.setDataSource(this@DlnaAudioPlayActivity, Uri.parse(uri), null)
            sourceSet = true
            mediaPlayer?.prepareAsync()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reset returns the player to idle, which MediaPlayer requires before a second
        // setDataSource; without it that call throws IllegalStateException.
        mediaPlayer?.reset()
        sourceSet = false
        intent?.extras?.run {
            val uri =getString("KeyExtra.CurrentUri")
            mediaPlayer?.setDataSource(this@DlnaAudioPlayActivity, Uri.parse(uri), null)
            sourceSet = true
            mediaPlayer?.prepareAsync()
        }
    }
    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.stop()
    }

    override fun onRestart() {
        super.onRestart()
        // A stopped player must be prepared again; playback starts once preparation finishes.
        if (sourceSet) mediaPlayer?.prepareAsync()
    }
}
