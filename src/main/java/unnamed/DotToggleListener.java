/*
 * Saves the switch's checked state through the SpHelper singleton under the key
 * dot_show_mobile_lead.
 */
package unnamed;

import android.widget.CompoundButton;

import com.base.util.SpHelper;
import com.tv.casttv.ui.activity.MainActivity;

public final class DotToggleListener implements CompoundButton.OnCheckedChangeListener {
   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // These getClass calls throw NullPointerException on a null button or instance.
      button.getClass();
      SpHelper.getInstance().getClass();
      SpHelper.getInstance().putValue(isChecked, "dot_show_mobile_lead");
   }
}
