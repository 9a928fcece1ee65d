/*
 * Watches every focus change in the main activity's window and turns D-pad moves across the seven
 * navigation-bar icons into page switches. Each change falls into one of three cases. When focus
 * leaves the bar, the last icon is stored in activity.rootView and a focus event is tracked. When
 * focus enters the bar from elsewhere, it is sent back to that stored icon. When focus moves
 * between two icons, activity.navigateTo is called with that icon's page number and an open event
 * is tracked. The entering case depends on the leaving case having already filled rootView.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.tv.casttv.ui.activity.MainActivity

class MainFocusListener(val activity: MainActivity) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        println("new:$newFocus")
        println("old:$oldFocus")

        // The icons are compared with ==, and any view that is not one of the seven, including
        // null, goes to the else branch.
        if ((newFocus == activity.binding.iconThird)
            || (newFocus == activity.binding.iconFourth)
            || (newFocus == activity.binding.iconSeventh)
            || (newFocus == activity.binding.iconSixth)
            || (newFocus == activity.binding.iconEighth)
            || (newFocus == activity.binding.iconSecond)
            || (newFocus == activity.binding.iconFirst)
        ) {
            // Focus entered the navigation bar from outside: go back to the remembered tab
            if (!(oldFocus == activity.binding.iconThird || oldFocus == activity.binding.iconFourth || oldFocus == activity.binding.iconSeventh || oldFocus == activity.binding.iconSixth || oldFocus == activity.binding.iconEighth || oldFocus == activity.binding.iconSecond || oldFocus == activity.binding.iconFirst)) {
                // requestFocus fires this listener again with old set to the icon just entered and
                // new set to rootView, so when rootView is an icon, that nested call reaches the
                // navigation chain below; a null rootView skips the redirect and focus stays where
                // it landed.
                activity.rootView?.requestFocus()
                // Clears the selected mark that was set when focus last left the bar.
                activity.rootView?.isSelected = false

                activity.binding.iconSixth.isFocusable = true
                return
            }
        } else {
            // Focus left the navigation bar: remember the tab and keep it marked as selected
            if (oldFocus == activity.binding.iconThird || oldFocus == activity.binding.iconFourth || oldFocus == activity.binding.iconSeventh || oldFocus == activity.binding.iconSixth || oldFocus == activity.binding.iconEighth || oldFocus == activity.binding.iconSecond || oldFocus == activity.binding.iconFirst) {
                if (oldFocus == activity.binding.iconThird) {
                    DotManager.instance.trackEvent("home_page_open_focus")
                } else if (oldFocus == activity.binding.iconFourth) {
                    DotManager.instance.trackEvent("local_page_open_focus")
                } else if (oldFocus == activity.binding.iconSeventh) {
                    // The purchase tab is tracked through trackDotWithEnvCode, unlike the other
                    // tabs, which use instance.trackEvent.
                    DotManager.trackDotWithEnvCode("purchase_page_open_focus")
                } else if (oldFocus == activity.binding.iconEighth) {
                    DotManager.instance.trackEvent("settings_page_open_focus")
                } else if (oldFocus == activity.binding.iconSecond) {
                    DotManager.instance.trackEvent("help_page_open_focus")
                } else if (oldFocus == activity.binding.iconSixth) {
                    DotManager.instance.trackEvent("phone_page_open_focus")
                }
                activity.rootView = oldFocus
                oldFocus?.isSelected = true
            }
            // Leaving the bar never switches pages.
            return
        }


        // This point is reached only when both the old and the new focus are icons, so only moves
        // within the bar switch pages.
        if (newFocus == activity.binding.iconThird) {
            activity.navigateTo(1)
            DotManager.instance.trackEvent("home_page_open")


        } else if (newFocus == activity.binding.iconFourth) {
            activity.navigateTo(2)
            DotManager.instance.trackEvent("local_page_open")

        } else if (newFocus == activity.binding.iconSeventh) {
            DotManager.instance.trackEvent("purchase_page_open")

            // A blank value or "old" picks page 3 and "new" picks page 30; any other string
            // switches no page, although the open event above has already been tracked.
            val env = EnvManager.getInstance().releaseEnv.getPremiumUiString("old")
            if (env.isBlank() || env.equals("old")) {
                activity.navigateTo(3)
            } else if (env.equals("new")) {
                activity.navigateTo(30)
            }
        } else if (newFocus == activity.binding.iconSixth) {
            activity.navigateTo(4)
            DotManager.instance.trackEvent("phone_page_open")

        } else if (newFocus == activity.binding.iconEighth) {
            activity.navigateTo(5)
            DotManager.instance.trackEvent("settings_page_open")

        } else if (newFocus == activity.binding.iconSecond) {
            activity.navigateTo(6)
            DotManager.instance.trackEvent("help_page_open")
        } else if (newFocus == activity.binding.iconFirst) {
            // iconFirst switches to page 7 but tracks no event, either here or when focus leaves
            // it.
            activity.navigateTo(7)
        }
    }
}
