/*
 * Describes one home-screen entry: its title, tips, icon and optional click action.
 */
package com.tv.casttv.bean

data class HomeItemUi(
    val title: String? = null,
    val tips: List<String?>? = null,
    val icon: Int = 0,
    val onClick: (() -> Unit)? = null,
)
