/*
 * Callback that, given a back stack entry, sets the shared handled flag to true and hands
 * destination, args, that entry and an empty list to controller.a.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import kotlin.jvm.internal.Ref

class `NavigateCallback`(
@JvmField val handled: Ref.BooleanRef, @JvmField val controller: NavControllerImpl, @JvmField val destination: NavDestination, @JvmField val args: Bundle): (NavBackStackEntry) -> Unit {
            override fun invoke(entry: NavBackStackEntry) {
                
                handled.element = true
                controller.a(destination, args, entry, emptyList())
    }
}
