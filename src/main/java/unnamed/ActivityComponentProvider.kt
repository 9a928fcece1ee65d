/*
 * Builds an activity component or performs an action chosen by kind: 0 reports the activity fully
 * drawn, 1 builds a FullyDrawnReporter, 2 builds a SavedStateViewModelFactory, and any other value
 * builds an OnBackPressedDispatcher.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.SavedStateViewModelFactory

class ActivityComponentProvider(
    val activity: ComponentActivity,
    val kind: Byte,
) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Kind 0 returns Unit so that an instance can serve as the () -> Unit callback that kind 1
        // needs.
        if (kind.toInt() == 0) {
            activity.reportFullyDrawn()
            return Unit
        }
        if (kind.toInt() == 1) {
            // The callback is a new kind-0 provider for the same activity, so firing it calls
            // reportFullyDrawn.
            return FullyDrawnReporter(activity.M, ActivityComponentProvider(activity, 0) as () -> Unit)
        }
        if (kind.toInt() == 2) {
            return SavedStateViewModelFactory(
                activity.application,
                activity,
                activity.intent?.extras
            )
        }
        // back dispatcher; on API 33+ it is registered on the main thread
        val DC = DispatchRunnable(activity, 0)
        // DispatchRunnable is the dispatcher's fallback runnable, run when no enabled callback
        // handles back.
        val D = OnBackPressedDispatcher(DC)
        if (Build.VERSION.SDK_INT >= 33) {
            // Below API 33 nothing is registered. Off the main thread, registration is posted, so
            // the dispatcher is returned before it runs.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post(ActivityRollbacker(activity, D, 3))
            } else {
                activity.s.a(DispatcherRegistrar(D, activity, 0))
            }
        }
        return D
    }
}
