/*
 * Updates MainActivity's menu icon on every navigation change. The feedbackZeroFragment
 * destination gets the close icon and every other destination gets the back icon. Each destination
 * is then logged under the tag Main.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.tv.casttv.R;
import com.tv.casttv.databinding.ActivityMainBinding;
import com.tv.casttv.ui.activity.MainActivity;

public final class DestinationChangeListener implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;

    public DestinationChangeListener(MainActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // Only this one id shows the close icon, and every change resets the icon, so leaving that
        // screen brings back the back icon.
        if (destination.getId() == R.id.feedbackZeroFragment) {
            ((ActivityMainBinding) this.activity.binding).menuIcon.setImageResource(R.drawable.ic_menu_close);
        } else {
            ((ActivityMainBinding) this.activity.binding).menuIcon.setImageResource(R.drawable.ic_menu_back);
        }
        Log.d("Main", "destination " + destination);
    }
}
