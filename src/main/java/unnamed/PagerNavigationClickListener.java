/*
 * Click listener that moves the activity's ViewPager2 one page forward for kind 0 and one page
 * back for any other kind. The target page is computed from the pager's current item at the moment
 * of the click.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.cytetor.lead.activity.LeadActivity;
import com.cytetor.lead.databinding.LeadRadioBinding;

public final class PagerNavigationClickListener implements View.OnClickListener {
    public final byte kind;
    public final LeadActivity activity;
    public PagerNavigationClickListener(LeadActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Calling getClass on the binding throws a NullPointerException if the binding is
                // null, before the cast to LeadRadioBinding is reached.
                activity.binding.getClass();
                ((LeadRadioBinding) activity.binding).viewPager.setCurrentItem(((LeadRadioBinding) activity.binding).viewPager.getCurrentItem() + 1);
                break;
            default:
                activity.binding.getClass();
                ViewPager2 pager = ((LeadRadioBinding) activity.binding).viewPager;
                activity.binding.getClass();
                pager.setCurrentItem(((LeadRadioBinding) activity.binding).viewPager.getCurrentItem() - 1);
                break;
        }
    }
}
