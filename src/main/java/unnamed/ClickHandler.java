/*
 * Routes a view click to one of three actions chosen by type. Type 0 passes index to the
 * DialogListAdapter's click listener. Type 1 handles a feedback option in FeedbackSecondFragment,
 * either showing a toast and reporting an event or navigating to the detail screen. Every other
 * type opens a help page from HelpSubActivity through a VIEW intent. target is cast according to
 * type, so a mismatched pair fails with ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.base.dot.DotManager;
import com.base.log.aly.EventReporter;
import com.cytetor.lead.activity.HelpSubActivity;
import com.tv.casttv.R;
import com.tv.casttv.ui.adapter.DialogListAdapter;
import com.tv.casttv.ui.fragment.FeedbackSecondFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * type selects the branch in onClick, and target must match the class that branch casts to.
     */
    public final byte type;
    public final int index;
    public final Object target;

    /**
     * Fixes type 2, which has no case of its own and so falls into the default help-page branch.
     */
    public ClickHandler(int i, HelpSubActivity activity) {
        this.type = 2;
        this.index = i;
        this.target = activity;
    }

    public ClickHandler(Object obj, int i, byte b) {
        this.type = b;
        this.target = obj;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((DialogListAdapter) this.target).getClickListener().invoke(this.index);
                return;
            case 1:
                FeedbackSecondFragment feedbackSecondFragment = (FeedbackSecondFragment) this.target;
                int i = this.index;
                // Recorded before either outcome, so focusIndex holds the last clicked option
                // whether it shows a toast or navigates.
                feedbackSecondFragment.focusIndex = i;
                BaseBundle baseBundle = feedbackSecondFragment.getArguments();
                // A string stored under "toast" plus the index (for example "toast2" for index 2)
                // turns the click into a long toast instead of navigation.
                String string = baseBundle != null ? baseBundle.getString("toast" + i) : null;
                if (string != null) {
                    String[] strArr = new String[2];
                    strArr[0] = "feedback_event";
                    StringBuilder sb = new StringBuilder("feedback_");
                    BaseBundle baseBundle2 = feedbackSecondFragment.getArguments();
                    Integer num = null;
                    Integer valueOf = baseBundle2 != null ? Integer.valueOf(baseBundle2.getInt("id")) : null;
                    BaseBundle baseBundle3 = feedbackSecondFragment.getArguments();
                    if (baseBundle3 != null) {
                        num = Integer.valueOf(baseBundle3.getInt("index"));
                    }
                    // The event value comes from the bundle's "id" and "index", not from this
                    // click's index. For example, id 3 and index 1 give "feedback_3_1", and a
                    // missing bundle prints "null" for both.
                    sb.append(valueOf + "_" + num);
                    strArr[1] = sb.toString();
                    EventReporter.getInstance().reportPairs("feedback", strArr);
                    Toast.makeText(feedbackSecondFragment.requireContext(), string, 1).show();
                    return;
                }
                BaseBundle baseBundle4 = feedbackSecondFragment.getArguments();
                if (baseBundle4 != null) {
                    // The clicked index goes into the same arguments bundle passed to navigate, so
                    // the detail destination receives it.
                    baseBundle4.putInt("index", i);
                }
                NavHostFragment.findNavController(feedbackSecondFragment).navigate(R.id.feedbackSecondDetailFragment, feedbackSecondFragment.getArguments(), null);
                return;
            default:
                HelpSubActivity helpSubActivity = (HelpSubActivity) this.target;
                int i3 = this.index;
                Intent intent = new Intent("android.intent.action.VIEW");
                // Index 1 selects the ios asset page and the ios event name; any other index
                // selects the android ones.
                intent.setData(Uri.parse("tv://com.tv.casttv?url=file:///android_asset/" + (i3 == 1 ? "ios" : "android") + ".html"));
                DotManager.instance.trackEvent(i3 == 1 ? "ios_help_video_click" : "android_help_video_click");
                helpSubActivity.startActivity(intent);
                return;
        }
    }
}
