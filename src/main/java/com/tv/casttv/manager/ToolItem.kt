/*
 * One tool entry from parseToolItems; id is "0" when blank.
 */
package com.tv.casttv.manager

data class ToolItem(
    val id: String,
    val title: String,
    val subTitle: String,
    val url: String,
    val image: String
)
