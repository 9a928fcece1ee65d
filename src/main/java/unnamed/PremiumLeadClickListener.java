/*
 * Click handler for the premium lead screen. It tracks an analytics event tagged with the source
 * string, then acts by kind: kind 0 finishes the hosting activity, and any other kind opens
 * MainActivity through start with 2 and 3.
 */
package unnamed;

import android.view.View;

import com.base.dot.DotManager;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.fragment.PremiumLeadFragment;

public final class PremiumLeadClickListener implements View.OnClickListener {

  public final PremiumLeadFragment fragment;
  public final String source;
  public final byte kind;

  public PremiumLeadClickListener(String str, PremiumLeadFragment premiumLeadFragment, byte b) {
    this.kind = b;
    this.source = str;
    this.fragment = premiumLeadFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        // String.valueOf turns a null source into the text "null" instead of throwing, which is
        // the same result the + concatenation gives on the other branch.
        DotManager.Companion.trackEvent("show_play_feedback_close_".concat(String.valueOf(this.source)));
        this.fragment.requireActivity().finish();
        return;
      default:
        DotManager.Companion.trackEvent("premium_lead_buy_" + this.source);
        MainActivity.Companion.start(this.fragment.requireContext(), 2, 3);
        return;
    }
  }
}
