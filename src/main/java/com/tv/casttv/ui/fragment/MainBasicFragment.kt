package com.tv.casttv.ui.fragment

import androidx.viewbinding.ViewBinding
import com.base.protocol.ProtocolManager
import com.base.ui.BasicFragment
import com.base.util.LocalNetworkAccess
import com.base.util.SpHelper
import com.tv.casttv.dlna.DLNAHelper
import com.tv.casttv.ui.activity.MainActivity
import unnamed.MainFragmentCallback

/**
 * Base of the main screen's tabs (home, local, settings): switches the receivers on and off and
 * asks MainActivity for local-network access before a receiver is switched on.
 */
abstract class MainBasicFragment<T : ViewBinding> : BasicFragment<T>() {

    /**
     * True when local-network access is already allowed. Otherwise the action is kept by
     * MainActivity, which asks for the permission and runs the action once it is granted.
     */
    fun ensureLocalNetworkAccess(action: () -> Any?): Boolean {
        if (LocalNetworkAccess.isLocalNetworkAllowed(requireContext())) return true
        (activity as? MainActivity)?.let {
            it.pendingAction = action
            it.permissionLauncher.launch("android.permission.ACCESS_LOCAL_NETWORK")
        }
        return false
    }

    fun setDlnaEnabled(enable: Boolean) {
        if (enable && !ensureLocalNetworkAccess(MainFragmentCallback(this, 0))) return
        SpHelper.getInstance().putValue(enable, "dlna_is_open")
        ProtocolManager.getInstance().handleAction(if (enable) "start_dmr" else "stop_dmr")
        if (enable) DLNAHelper.getInstance().startIfOpen(requireActivity()) else DLNAHelper.getInstance().stopDlna()
    }

    fun setAirplayEnabled(enable: Boolean) {
        if (enable && !ensureLocalNetworkAccess(MainFragmentCallback(this, 1))) return
        SpHelper.getInstance().putValue(enable, "air_is_open")
        ProtocolManager.getInstance().handleAction(if (enable) "start_airplay" else "stop_airplay")
    }

    fun setCastEnabled(enable: Boolean) {
        if (enable && !ensureLocalNetworkAccess(MainFragmentCallback(this, 2))) return
        ProtocolManager.getInstance().handleAction(if (enable) "start_cast" else "stop_cast")
    }

    companion object {
        @JvmStatic
        fun ensureLocalNetworkAccess(fragment: MainBasicFragment<*>, action: () -> Any?): Boolean =
            fragment.ensureLocalNetworkAccess(action)
    }
}
