package com.tv.casttv.browser

import android.content.Context
import kotlin.math.roundToInt

/**
 * A length in dp as whole pixels at the screen's density (one step of the virtual mouse).
 */
fun Context.toIntPx(dp: Float): Int = (dp * resources.displayMetrics.density).roundToInt()
