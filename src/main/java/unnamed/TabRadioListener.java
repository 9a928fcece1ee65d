/*
 * Radio-group listener used by two screens, picked by the mode byte and the target object it is
 * paired with. Modes 0 and 1 cast the target to DebugTestFragment and write a string through
 * SpHelper when one of two specific buttons is checked. Any other mode casts it to LeadActivity
 * and moves its view pager.
 */
package unnamed;

import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.base.util.SpHelper;
import com.cytetor.lead.activity.LeadActivity;
import com.cytetor.lead.databinding.LeadRadioBinding;
import com.tv.casttv.databinding.FragmentDebugTestBinding;
import com.tv.casttv.ui.fragment.DebugTestFragment;

public final class TabRadioListener implements RadioGroup.OnCheckedChangeListener {
    public TabRadioListener(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    public final byte mode;
    public final Object target;

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.mode) {
            case 0:
                DebugTestFragment debugTestFragment = (DebugTestFragment) this.target;
                ViewBinding viewBinding = debugTestFragment.binding;
                // The checked id is compared with the binding's button ids; any id other than the
                // two listed writes nothing.
                if (i == ((FragmentDebugTestBinding) viewBinding).radioTwo.getId()) {
                    // Both branches pass premium_ui as the second argument and differ only in the
                    // first.
                    SpHelper.getInstance().putValue("old", "premium_ui");
                    return;
                }
                ViewBinding viewBinding2 = debugTestFragment.binding;
                if (i == ((FragmentDebugTestBinding) viewBinding2).radioOne.getId()) {
                    SpHelper.getInstance().putValue("new", "premium_ui");
                    return;
                }
                return;
            case 1:
                DebugTestFragment debugTestFragment2 = (DebugTestFragment) this.target;
                ViewBinding viewBinding3 = debugTestFragment2.binding;
                if (i == ((FragmentDebugTestBinding) viewBinding3).radioFour.getId()) {
                    // As in mode 0, both branches share test_subscription as the second argument.
                    SpHelper.getInstance().putValue("test01", "test_subscription");
                    return;
                }
                ViewBinding viewBinding4 = debugTestFragment2.binding;
                if (i == ((FragmentDebugTestBinding) viewBinding4).radioThree.getId()) {
                    SpHelper.getInstance().putValue("20231116", "test_subscription");
                    return;
                }
                return;
            default:
                LeadActivity leadActivity = (LeadActivity) this.target;
                ViewBinding viewBinding5 = leadActivity.binding;
                ((LeadRadioBinding) viewBinding5).viewPager.setCurrentItem(i);
                return;
        }
    }
}
