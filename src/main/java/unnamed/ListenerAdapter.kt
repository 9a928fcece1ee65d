/*
 * Sends activity results, consent-update failures and rewarded-ad rewards to one target object,
 * cast to whatever type that callback needs. For activity results, the kind byte picks one of
 * three permission flows: a LocalFragment, a MainActivity or a SplashActivity. Every path casts
 * target without checking it, so a target that does not match its kind throws ClassCastException.
 */
package unnamed

import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.tv.casttv.R
import com.tv.casttv.ui.MirrorCastApplication
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.activity.SplashActivity
import com.tv.casttv.ui.fragment.LocalFragment
import com.tv.common.video.VideoAdManager

/**
 * One callback object shared by several listener interfaces; [kind] selects the behaviour of
 * methods used by more than one caller and [target] is the object the callback acts on.
 */
class ListenerAdapter(@JvmField val target: Any, @JvmField val kind: Byte) :
    OnUserEarnedRewardListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    ActivityResultCallback<Any?> {

    /**
     * Only kind 22 reads o; the other kinds ignore the result value.
     */
    override fun onActivityResult(o: Any?) {
        when (kind.toInt()) {
            21 -> {
                val fragment = target as LocalFragment
                fragment.onPermissionsResult()
                val context = fragment.context
                if (context != null) {
                    // No message once any of the permissions is granted.
                    for (permission in LocalFragment.getRequiredPermissions()) {
                        // 0 is PackageManager.PERMISSION_GRANTED; returning here skips the toast,
                        // so one granted permission is enough.
                        if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                            return
                        }
                    }
                }
                val context1 = fragment.context
                if (context1 != null) {
                    Toast.makeText(context1, R.string.require_permission, Toast.LENGTH_SHORT).show()
                }
            }
            22 -> {
                val activity = target as MainActivity
                // The result is unboxed as a Boolean, so a null or non-Boolean result throws here.
                val granted = o as Boolean
                if (granted) {
                    activity.onPermissionGranted()
                } else if (!activity.isFinishing && !activity.isDestroyed) {
                    // The dialog is stored on the activity and shown only while the activity is
                    // neither finishing nor destroyed.
                    activity.permissionDialog = AlertDialog.Builder(activity)
                        .setTitle(R.string.local_network_permission_title)
                        .setMessage(R.string.local_network_permission_message)
                        .setNegativeButton(android.R.string.cancel, DialogButtonListener(activity, 0))
                        .setPositiveButton(R.string.open_settings, DialogButtonListener(activity, 1))
                        .create().also { it.show() }
                } else {
                    // When no dialog can be shown, the pending action is dropped rather than kept
                    // waiting.
                    activity.pendingAction = null
                }
            }
            else -> {
                val activity = target as SplashActivity
                // Set before the navigation call so that navigateToMainIfReady sees the permission
                // step as finished.
                activity.permissionDone = true
                // The service starts below SDK 37 or once the local-network permission is granted;
                // navigation below runs in either case.
                if (Build.VERSION.SDK_INT < 37
                    || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_LOCAL_NETWORK") == 0
                ) {
                    (activity.application as MirrorCastApplication).startReceiverService()
                }
                activity.navigateToMainIfReady()
            }
        }
    }

    /**
     * The consent callback is told false before the error is logged.
     */
    override fun onConsentInfoUpdateFailure(e: FormError) {
        (target as ConsentCallback).onResult(false)
        Log.e("GdprHelper", "requestConsentError: ${e.errorCode}, ${e.message}")
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // The target must implement OnShowListener; onEarned fires once for each reward callback.
        val listener = target as VideoAdManager.OnShowListener
        Log.d("VideoAD.AdMobVideo", "onUserEarnedReward")
        listener.onEarned()
    }
}
