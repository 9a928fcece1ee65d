/*
 * When a fragment attaches, if its i0 value was in the navigator's collection e, it calls a on the
 * fragment's B0 with navigator.f. The value is removed from g in every case.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.navigation.fragment.DialogFragmentNavigator

class `DialogFragmentAttachListener`(
@JvmField val navigator: DialogFragmentNavigator): FragmentOnAttachListener {
            override fun onAttachFragment(manager: FragmentManager, fragment: Fragment) {
                
                if (navigator.e.remove(fragment.i0)) {
                    fragment.B0.a(navigator.f)
                }
                navigator.g.remove(fragment.i0)
    }
}
