/*
 * Routes a click to one of ten behaviours, chosen by the byte mode and applied to the target
 * object given at construction. Most branches record an analytics event and then leave or close a
 * screen. The feedback branches build a coded event string from checked options and typed text,
 * report it, then navigate or finish. Other branches open a browser for a list item, stop and
 * dismiss a dialog, or finish the activity behind a start button. The target must have the type
 * that its mode casts to.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.base.dot.DotManager;
import com.base.log.aly.EventReporter;
import com.cytetor.lead.activity.LeadActivity;
import com.torvovel.mobile.notification.bean.DialogBean;
import com.torvovel.mobile.notification.manager.StrategyManager;
import com.torvovel.mobile.notification.manager.ThemeRequest;
import com.tv.casttv.R;
import com.tv.casttv.browser.ui.BrowserActivity;
import com.tv.casttv.databinding.ActivityMainBinding;
import com.tv.casttv.databinding.ActivityPlayFeedbackBinding;
import com.tv.casttv.databinding.FragmentFeedbackSubmitBinding;
import com.tv.casttv.inapp.MultiVideoFragment;
import com.tv.casttv.inapp.SingleVideoFragment;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.activity.PlayFeedbackActivity;
import com.tv.casttv.ui.dialog.TempLeadDialog;
import com.tv.casttv.ui.fragment.DebugTestFragment;
import com.tv.casttv.ui.fragment.FeedbackSubmitFragment;
import com.tv.casttv.ui.fragment.PlayFeedbackFragment;
import com.tv.common.video.MelmeRelVideoAd;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.Job;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is final, so one instance always does the same thing.
     */
    public final byte mode;
    /**
     * Shared by all branches and cast per mode, for example to FeedbackSubmitFragment for 2 or
     * TempLeadDialog for 11; a target of the wrong type throws ClassCastException on click.
     */
    public final Object target;

    public ClickHandler2(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        // Only the last option of the playback feedback string uses this; the other unchecked
        // options write the same underscore literally.
        String placeholder = "_";
        Object target = this.target;
        // Modes 1, 2, 4 to 9 and 11 have their own branches. Any other value falls to the default
        // branch, which expects a Button.
        switch (mode) {
            case 1:
                // Starts LeadActivity on top of the fragment's host; requireContext throws
                // IllegalStateException if the fragment is no longer attached.
                DebugTestFragment debugTestFragment = (DebugTestFragment) target;
                debugTestFragment.startActivity(new Intent(debugTestFragment.requireContext(), LeadActivity.class));
                return;
            case 2:
                FeedbackSubmitFragment feedbackSubmitFragment = (FeedbackSubmitFragment) target;
                BaseBundle bundle = feedbackSubmitFragment.getArguments();
                // Without arguments nothing is reported, but the navigation below still runs when
                // the host is MainActivity.
                if (null != bundle) {
                    // Bundle.getInt yields 0 for a missing key, so a fragment built without an id
                    // still reports, with 0 in the event name.
                    Integer feedbackId = bundle.getInt("id");
                    BaseBundle bundle2 = feedbackSubmitFragment.getArguments();
                    // Re-reads the arguments; index becomes null only if this second read returns
                    // null, and then appears as the text null in the event name.
                    Integer index = bundle2 != null ? bundle2.getInt("index") : null;
                    String prefix;
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    // Calling getClass makes a null binding fail here with NullPointerException
                    // before any view is touched; the later getClass calls do the same for their
                    // values.
                    fragmentFeedbackSubmitBinding.getClass();
                    // The type radio outranks the other radio: with both checked the ios prefix
                    // wins, and with neither checked the plain prefix is used.
                    if (fragmentFeedbackSubmitBinding.typeRadio.isChecked()) {
                        prefix = "feedback_ios_";
                    } else {
                        FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding2 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                        fragmentFeedbackSubmitBinding2.getClass();
                        if (fragmentFeedbackSubmitBinding2.otherRadio.isChecked()) {
                            prefix = "feedback_android_";
                        } else {
                            prefix = "feedback_";
                        }
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding3 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding3.getClass();
                    // Checked boxes add their letters in this fixed order, whatever order they
                    // were ticked in, so the same selection always gives the same name.
                    if (fragmentFeedbackSubmitBinding3.checkOne.isChecked()) {
                        prefix = prefix + "a_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding4 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding4.getClass();
                    if (fragmentFeedbackSubmitBinding4.checkTwo.isChecked()) {
                        prefix = prefix + "i_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding5 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding5.getClass();
                    if (fragmentFeedbackSubmitBinding5.checkThree.isChecked()) {
                        prefix = prefix + "m_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding6 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding6.getClass();
                    if (fragmentFeedbackSubmitBinding6.checkFour.isChecked()) {
                        prefix = prefix + "y_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding7 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding7.getClass();
                    if (fragmentFeedbackSubmitBinding7.checkFive.isChecked()) {
                        prefix = prefix + "t_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding8 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding8.getClass();
                    if (fragmentFeedbackSubmitBinding8.checkSix.isChecked()) {
                        prefix = prefix + "o_";
                    }
                    // Example: type radio plus the first and fourth boxes checked, with id 5 and
                    // index 2, gives feedback_ios_a_y_5_2.
                    String eventName = prefix + feedbackId + "_" + index;
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding9 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding9.getClass();
                    Editable firstText = fragmentFeedbackSubmitBinding9.descriptionInput.getText();
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding10 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding10.getClass();
                    Editable secondText = fragmentFeedbackSubmitBinding10.contactInput.getText();
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding11 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding11.getClass();
                    Editable thirdText = fragmentFeedbackSubmitBinding11.extraInput.getText();
                    // The three inputs are joined with no separator, so the texts slow, an empty
                    // field and x become slowx; the leading empty string turns each Editable into
                    // its text.
                    String message = "" + firstText + secondText + thirdText;
                    // The message pair is sent only when at least one field has text; otherwise
                    // only the event name is reported.
                    if (message.length() > 0) {
                        EventReporter.getInstance().reportPairs("feedback", "feedback_event", eventName, "message", message);
                    } else {
                        EventReporter.getInstance().reportPairs("feedback", "feedback_event", eventName);
                    }
                }
                // Hosts other than MainActivity get the report only, with no navigation or toast.
                if (feedbackSubmitFragment.getActivity() instanceof MainActivity) {
                    FragmentActivity n = feedbackSubmitFragment.getActivity();
                    n.getClass();
                    MainActivity mainActivity = (MainActivity) n;
                    DotManager.instance.trackEvent("home_feedback_submit_click");
                    NavController navController = Navigation.findNavController(mainActivity, R.id.nav_host_fragment);
                    // Pops back to the settings destination and keeps it on the stack, since
                    // inclusive is false.
                    navController.popBackStack(R.id.settingsFragment, false);
                    // Opened from another page, no settings page is beneath: the feedback pages are
                    // popped back to that page.
                    navController.popBackStack(R.id.main_sidebard, true);
                    // Focus goes back to the tab the drawer was opened from, as the side menu's listener returns it.
                    View tab = mainActivity.getRootView();
                    // Skipped when the activity returns no view; clearing selected after focusing
                    // leaves the view focused but not marked as selected.
                    if (tab != null) { tab.requestFocus(); tab.setSelected(false); }
                    mainActivity.addFocusListener();
                    ActivityMainBinding activityMainBinding = (ActivityMainBinding) mainActivity.binding;
                    activityMainBinding.getClass();
                    activityMainBinding.sideDrawer.closeDrawers();
                    NavController.OnDestinationChangedListener listener = (NavController.OnDestinationChangedListener) mainActivity.getNavDestinationListener();
                    // The activity's destination listener is detached only after both pops, so it
                    // is still registered while they run.
                    navController.removeOnDestinationChangedListener(listener);
                    // Duration 1 is Toast.LENGTH_LONG; the text comes from the activity's string
                    // resources.
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.submit_feedback_tip), 1).show();
                    return;
                }
                return;
            case 4:
                DialogBean item = (DialogBean) target;

                // The click is tracked before the request and the browser launch, so it is counted
                // even if either of them throws.
                DotManager.instance.trackEvent("inapp_list_item_click");
                Context context = view.getContext();
                context.getClass();
                StrategyManager strategyManager = StrategyManager.Companion.getInstance(context);
                String themeId = item.getId();
                // getClass makes a null theme id throw NullPointerException before the request map
                // is built.
                themeId.getClass();
                ThemeRequest themeRequest = strategyManager.getApiClient();
                // With no API client the theme-click request is skipped, but the item's URL still
                // opens in the browser.
                if (themeRequest != null) {
                    themeRequest.sendRequest("/api/clean/themeClick", MapsKt.mapOf(new Pair("themeId", themeId)));
                }
                String url = item.getUrl();
                Context browserContext = view.getContext();
                browserContext.getClass();
                BrowserActivity.Companion.start(browserContext, url, false);
                return;
            case 5:
                MultiVideoFragment multiVideoFragment = (MultiVideoFragment) target;
                DotManager.instance.trackEvent("inapp_list_close");
                // finish ends the whole host activity rather than popping the fragment;
                // requireActivity throws IllegalStateException when the fragment is detached.
                multiVideoFragment.requireActivity().finish();
                return;
            case 6:
                PlayFeedbackActivity playFeedbackActivity = (PlayFeedbackActivity) target;
                int ignoredIndex = PlayFeedbackActivity.defaultIndex;
                DotManager dotManager = DotManager.instance;
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding.getClass();
                // Each of the eleven options maps to its word when checked and to an underscore
                // when not, and the tokens are joined without separators in option order.
                String mirror = activityPlayFeedbackBinding.optionOne.isChecked() ? "mirror" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding2 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding2.getClass();
                String push = activityPlayFeedbackBinding2.optionTwo.isChecked() ? "push" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding3 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding3.getClass();
                String all = activityPlayFeedbackBinding3.optionThree.isChecked() ? "all" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding4 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding4.getClass();
                String many = activityPlayFeedbackBinding4.optionFour.isChecked() ? "many" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding5 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding5.getClass();
                String half = activityPlayFeedbackBinding5.optionFive.isChecked() ? "half" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding6 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding6.getClass();
                String few = activityPlayFeedbackBinding6.optionSix.isChecked() ? "few" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding7 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding7.getClass();
                String none = activityPlayFeedbackBinding7.optionSeven.isChecked() ? "none" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding8 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding8.getClass();
                String youtube = activityPlayFeedbackBinding8.optionEight.isChecked() ? "youtube" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding9 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding9.getClass();
                String facebook = activityPlayFeedbackBinding9.optionNine.isChecked() ? "facebook" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding10 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding10.getClass();
                String primeVideo = activityPlayFeedbackBinding10.optionTen.isChecked() ? "primevideo" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding11 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding11.getClass();
                String other = activityPlayFeedbackBinding11.optionEleven.isChecked() ? "other" : placeholder;
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding12 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding12.getClass();
                Editable feedbackText = activityPlayFeedbackBinding12.feedbackInput.getText();
                // The first five tokens go to the builder helper, the next four are appended here,
                // and the last two follow below, before a space and the typed feedback.
                StringBuilder builder = StringConcat.newBuilderFive(mirror, push, all, many, half);
                builder.append(few).append(none).append(youtube).append(facebook);
                // Example: with only the eighth option checked and the text lag, the part appended
                // from few onward reads __youtube___ lag.
                dotManager.trackWithCategory("play_feedback_submit", "data",
                        builder.append(primeVideo).append(other).append(" ").append((Object) feedbackText).toString());
                // Duration 0 is Toast.LENGTH_SHORT; the toast is shown before the activity is
                // finished.
                Toast.makeText(playFeedbackActivity, playFeedbackActivity.getString(R.string.play_feedback_thanks), 0).show();
                playFeedbackActivity.finish();
                return;
            case 7:
                PlayFeedbackFragment playFeedbackFragment = (PlayFeedbackFragment) target;
                DotManager.instance.trackEvent("play_feedback_exit");
                // Same pattern as mode 5, with its own event name and requireActivity rule.
                playFeedbackFragment.requireActivity().finish();
                return;
            case 8:
                ((MelmeRelVideoAd) target).isPlaybackActive();
                return;
            case 9:
                SingleVideoFragment singleVideoFragment = (SingleVideoFragment) target;
                DotManager.instance.trackEvent("inapp_single_exit_click");
                // Same pattern as mode 5, with its own event name and requireActivity rule.
                singleVideoFragment.requireActivity().finish();
                return;
            case 11:
                TempLeadDialog tempLeadDialog = (TempLeadDialog) target;
                // Null when no auto-scroll job exists; cancel with a null cause gives the job a
                // default CancellationException.
                Job job = tempLeadDialog.autoScrollJob;
                if (job != null) {
                    job.cancel(null);
                }
                tempLeadDialog.getDialog().dismiss();
                return;
            default:
                // Any mode without its own case, such as 0, 3 or 10, lands here, and the target
                // must then be a Button.
                Button button = (Button) target;
                DotManager.instance.trackEvent("bootstrap_start_button_click");
                Context buttonContext = button.getContext();
                buttonContext.getClass();
                // The cast requires the button's context to be the Activity itself; a wrapping
                // context would throw ClassCastException instead of finishing.
                Activity activity = (Activity) buttonContext;
                activity.finish();
                return;
        }
    }

}
