package com.tv.casttv.inapp

import android.content.Context
import com.torvovel.mobile.notification.manager.OnShowListener

/**
 * Receives OnShowListener callbacks and keeps the given Context.
 */
class InAppUi(private val context: Context) : OnShowListener
