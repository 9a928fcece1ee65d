/*
 * Turns a video ad load result into UI and state updates: each outcome posts a TextUpdater to the
 * UI thread and sets the shared helper's adInFlight flag.
 */
package com.tv.common.util

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tv.common.video.VideoAdManager
import unnamed.TextUpdater

class ClickLoadCallback(
    private val textView: TextView,
    private val activity: FragmentActivity,
    private val helper: TrialAdHelper
) :
    VideoAdManager.OnLoadCallback {

    override fun onLoaded() {
        activity.runOnUiThread(TextUpdater(textView, activity, 1))
        // Stays true until ClickShowListener clears it when the ad is shown or fails to show.
        helper.adInFlight.set(true)
    }

    override fun onLoadFailed(msg: String) {
        activity.runOnUiThread(TextUpdater(textView, activity, 0))
        helper.adInFlight.set(false)
    }
}
