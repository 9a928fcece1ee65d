package com.tv.common.ad

/** Told once the ad that a screen waits for is over, or no ad is shown. */
fun interface IAdCallback {
    fun onComplete()
}
