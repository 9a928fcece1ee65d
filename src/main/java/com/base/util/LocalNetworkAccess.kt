package com.base.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object LocalNetworkAccess {

    /**
     * Returns true if the app may make requests to local network addresses.
     *
     * - API 37+: requires ACCESS_LOCAL_NETWORK to be granted.
     * - Below API 37: always allowed.
     */
    @JvmStatic
    fun isLocalNetworkAllowed(context: Context): Boolean {
        // Older releases skip the check entirely.
        if (Build.VERSION.SDK_INT < 37) return true
        // Both denied and undeclared permissions give false.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_LOCAL_NETWORK") ==
                PackageManager.PERMISSION_GRANTED
    }
}
