/*
 * Callback that, given a back stack entry, sets both shared flags to true and passes the entry,
 * the inclusive setting and the popped deque to controller.m.
 */
package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import kotlin.jvm.internal.Ref

class `BackStackPopListener`(
@JvmField val poppedFlag: Ref.BooleanRef, @JvmField val changedFlag: Ref.BooleanRef, @JvmField val controller: NavControllerImpl, @JvmField val inclusive: Boolean, @JvmField val popped: ArrayDeque<NavBackStackEntry>): (NavBackStackEntry) -> Unit {
            override fun invoke(entry: NavBackStackEntry) {
                
                poppedFlag.element = true
                changedFlag.element = true
                controller.m(entry, inclusive, popped)
    }

}
