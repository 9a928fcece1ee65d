package com.tv.casttv.ui.fragment

/**
 * Handed to the home native ad as its "loaded" callback: once the ad is in [list], the home row
 * starts alternating its first two positions.
 */
class AutoScrollStarter(val list: List<String>, val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.startAutoScroll()
    }
}
