package com.tv.casttv.ui.activity

import android.content.Context

/**
 * What MainActivity hands to UseStatistics when it sets up its listeners: the context that opens
 * the playback-help page after a play that broke off early.
 */
class MainActivityInitListener11(val context: Context)
