/*
 * Pairs a language's display name with its locale code.
 */
package com.tv.casttv.bean

data class Language(
    val name: String,
    val locale: String
)
