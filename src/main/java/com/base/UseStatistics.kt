/*
 * Records app-usage analytics: how many times the app has launched, how many days have passed
 * since the first launch, how long the session has lasted, and total playback time. When the
 * object is first initialized, it starts a 30-second Timer and reads and writes the launch
 * counters through SpHelper. playBegin and playEnd must be called in pairs: playEnd measures the
 * time since the matching playBegin, adds it to a stored total and reports it through DotManager.
 * A registered listener supplies the context used to open PlayFeedbackActivity after a short play
 * that the user did not end.
 */
package com.base

import android.content.Intent
import android.util.Log
import com.base.dot.DotManager
import com.base.util.SpHelper
import com.tv.casttv.ui.activity.MainActivityInitListener11
import com.tv.casttv.ui.activity.PlayFeedbackActivity
import java.util.Timer
import java.util.TimerTask

/**
 * 使用统计
 */
object UseStatistics {
    /**
     * Start time of the current play in milliseconds, set by playBegin and read by playEnd.
     */
    private var playStartTime = 0L
    /**
     * Running total of play time in milliseconds, kept equal to the "play_duration" preference
     * after each playEnd.
     */
    private var playDuration = 0L

    @JvmField
    @Volatile
    var playing = false

    var listener: MainActivityInitListener11? = null

    private val startTime = System.currentTimeMillis()
    /**
     * Each milestone flag makes its event fire at most once per process.
     */
    private var pending30s = true
    private var pending60s = true
    private var pending180s = true
    private var pending300s = true
    private var pending600s = true

    init {
        // The first tick is at 30 s and later ticks follow every 30 s. The else-if chain sends at
        // most one event per tick. For example, at passTime 60 the 30 s range fails, so
        // launch_time_1 fires.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // Counts seconds since this object was initialized.
                val passTime = (System.currentTimeMillis() - startTime) / 1000
                if (pending30s && passTime in 30 until 60) {
                    pending30s = false
                    DotManager.instance.trackEvent("launch_time_0")
                } else if (pending60s && passTime in 60 until 180) {
                    pending60s = false
                    DotManager.instance.trackEvent("launch_time_1")
                } else if (pending180s && passTime in 180 until 300) {
                    pending180s = false
                    DotManager.instance.trackEvent("launch_time_3")
                } else if (pending300s && passTime in 300 until 600) {
                    pending300s = false
                    DotManager.instance.trackEvent("launch_time_5")
                } else if (pending600s && passTime > 600) {
                    pending600s = false
                    DotManager.instance.trackEvent("launch_time_10")
                }
            }
        }, 30000, 30000)

        val startNumberKey = "config_launch_count_key"

        // The stored count plus one, so the very first launch reads the default 0 and becomes 1.
        val startNumber =
            SpHelper.getInstance().getValue(0, startNumberKey) as Int + 1

        // Only launches 1 through 9 send an event, but the counter keeps growing past 9.
        if (startNumber in 1..9) {
            DotManager.instance.trackEvent("launch_count_$startNumber")
        }

        SpHelper.getInstance().putValue(startNumber, startNumberKey)

        val startTimeKey = "config_start_time_key"

        val lastStartTime =
            SpHelper.getInstance().getValue(0L, startTimeKey) as Long

        // Only the first launch stores its time, so every later launch counts whole days since
        // that first one. For example, 50 hours later gives day 2, which sends launch_day_count_2.
        if (lastStartTime == 0L){
            SpHelper.getInstance().putValue(startTime, startTimeKey)
        }else{
            val day = (System.currentTimeMillis() - lastStartTime) / 1000 / 60 / 60 / 24
            if (day in 0..9) {
                DotManager.instance.trackEvent("launch_day_count_$day")
            }
        }
    }


    @JvmStatic
    fun playBegin() {
        if (playing) {
            Log.d("UseStatistics", "playBegin $playing")
            playing = false
            return
        }

        Log.d("UseStatistics", "play Begin")
        playing = true

        // The stored total is loaded only while the in-memory total is zero, so the first play
        // after startup continues the saved total.
        if (playDuration == 0L) {
            playDuration = SpHelper.getInstance().getValue(0L, "play_duration") as Long
        }
        playStartTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun playEnd(url: String, isUserAction: Boolean) {
        if (!playing) {
            Log.d("UseStatistics", "playEnd $playing")
            playing = true
            return
        }

        playing = false

        // Milliseconds elapsed since playStartTime.
        val duration = System.currentTimeMillis() - playStartTime

        Log.d("UseStatistics", "playEnd duration: $duration")

        // The total is saved after every play so it survives restarts.
        playDuration += duration
        SpHelper.getInstance().putValue(playDuration, "play_duration")

        // Feedback opens only when a listener is set, the play was not ended by the user, and it
        // lasted under 5000 ms. For example, 3200 ms opens it with dialog_key "play_break", while
        // 5000 ms or more opens nothing.
        listener?.run {
            if (!isUserAction){
                val intent = Intent(context, PlayFeedbackActivity::class.java)
                if (duration < 5000){
                    intent.putExtra("dialog_key", "play_break")
                    context.startActivity(intent)
                }
            }
        }

        // Every completed play is reported with its duration in milliseconds as a string, whether
        // the user ended it, and the url as protocol.
        DotManager.instance.trackWithParams(
            "play_duration", mapOf(
                "duration" to duration.toString(),
                "fromUser" to isUserAction.toString(),
                "protocol" to url
            )
        )
    }

}
