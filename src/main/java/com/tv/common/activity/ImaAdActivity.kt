package com.tv.common.activity

/**
 * The IMA ad page: the default ad page, whose video view shows the IMA ad. It closes once the ad
 * is over.
 */
class ImaAdActivity : AdDefaultActivity() {
    fun onAdFinished() {
        finish()
    }
}
