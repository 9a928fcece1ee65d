/*
 * Builds, on first use, the list of feedback problem groups shown by the feedback dialog.
 */
package com.tv.casttv.bean

import android.content.Context
import com.tv.casttv.R

class FeedbackData(private val context: Context) {
    /**
     * The strings are read from context on the first access to list, and that one list is then
     * reused.
     */
    private val lazyValue = lazy {
        val likeDialog = FeedbackInfo(
            title = context.getString(R.string.feedback_whats_wrong),
            questions = arrayListOf(
                context.getString(R.string.feedback_sound), context.getString(R.string.feedback_white),
                context.getString(R.string.feedback_buffering)
            ),
            toast = context.getString(R.string.feedback_completed)
        )
        arrayListOf(likeDialog)
    }

    /**
     * The problem groups the first feedback step lists, one row each.
     */
    val list: List<FeedbackInfo>
        get() = lazyValue.value
}
