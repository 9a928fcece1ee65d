/*
 * Describes one feedback group: its title, answer options and completion toast.
 */
package com.tv.casttv.bean

data class FeedbackInfo(
    val title: String,
    val questions: ArrayList<out Any>? = null,
    val toast: String? = null,
)
