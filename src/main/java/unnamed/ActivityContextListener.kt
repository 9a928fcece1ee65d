/*
 * Runs setup when an activity's context becomes available, with the branch chosen by kind. With
 * kind 0 it restores activity-result registrations from the bundle saved under
 * "android:support:activity-result". Launched keys and pending results are added back, and each
 * saved key is bound to its saved request code in both directions. Any other kind casts the
 * activity to FragmentActivity, which throws if it is not one, and makes a single call through its
 * d0.a field.
 */
package unnamed

import android.os.Bundle
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.fragment.app.FragmentActivity

class `ActivityContextListener`(
@JvmField val activity: androidx.activity.ComponentActivity, @JvmField val kind: Byte): OnContextAvailableListener {
            override fun onContextAvailable(context: android.content.Context) {
when (kind.toInt()) {
0 -> {

                            val bundle: Bundle? = activity.K.b.a("android:support:activity-result")
                            if (bundle != null) {
                                val registry=activity.P
                                val mKeyToRc = registry.b
                                val mRcToKey = registry.a
                                val mLaunchedKeys = registry.d
                                val mPendingResults = registry.g

                                val keys = bundle.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS")
                                val rcs = bundle.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS")
                                // Both lists are required; if either is missing, nothing is
                                // restored, not even launched keys or pending results.
                                if (keys != null && rcs != null) {
                                    val launchedKeys = bundle.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS")
                                    if (launchedKeys != null) {
                                        mLaunchedKeys.addAll(launchedKeys)
                                    }
                                    val pendingResults = bundle.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT")
                                    if (pendingResults != null) {
                                        mPendingResults.putAll(pendingResults)
                                    }
                                    // keys and rcs are read in parallel by index, so rcs needs at
                                    // least as many entries as keys.
                                    for (i in keys.indices) {
                                        val key = keys[i]
                                        // A key already registered drops its old code, and that
                                        // code's reverse entry is removed only when no pending
                                        // result is stored under the key. Example: key k mapped to
                                        // 5 and restored with 9 ends with k→9 and 9→k, and 5→k
                                        // stays only if a result for k is pending.
                                        if (mKeyToRc.containsKey(key)) {
                                            val rc = mKeyToRc.remove(key)
                                            if (!mPendingResults.containsKey(key)) {
                                                mRcToKey.remove(rc)
                                            }
                                        }
                                        mRcToKey[rcs[i]] = keys[i]
                                        mKeyToRc[keys[i]] = rcs[i]
                                    }
                                }
                            }
                }
else -> {

                            val fragmentActivity=activity as FragmentActivity
                            fragmentActivity.d0.a.K.b(fragmentActivity.d0.a, fragmentActivity.d0.a, null)
                }
    }
}

}
