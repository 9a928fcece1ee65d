package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.internal.NavControllerImpl;

import com.base.dot.DotManager;
import com.base.log.aly.EventReporter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.material.button.MaterialButtonGroup;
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
import kotlinx.coroutines.JobSupport;

/**
 * One listener class serves several screens. The mode chooses the branch, and target must be the
 * exact type that branch casts to, or the click throws ClassCastException.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final byte mode;
    public final Object target;

    public ClickHandler2(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        String placeholder = "_";
        Object target = this.target;
        // Modes 0 to 11 have their own branches. Any other value falls to the default branch,
        // which expects a Button.
        switch (mode) {
            case 0:
                BaseLoadMoreModule baseLoadMoreModule = (BaseLoadMoreModule) target;
                LoadMoreStatus loadMoreStatus = baseLoadMoreModule.a;
                // Only the Fail and Complete statuses react to a click. Every other status returns
                // with the module unchanged.
                if (loadMoreStatus == LoadMoreStatus.Fail) {
                    LoadMoreStatus loadMoreStatus2 = LoadMoreStatus.Loading;
                    if (loadMoreStatus != loadMoreStatus2) {
                        baseLoadMoreModule.a = loadMoreStatus2;
                        throw null;
                    }
                    return;
                }
                if (loadMoreStatus == LoadMoreStatus.Complete) {
                    LoadMoreStatus loadMoreStatus3 = LoadMoreStatus.Loading;
                    if (loadMoreStatus != loadMoreStatus3) {
                        baseLoadMoreModule.a = loadMoreStatus3;
                        throw null;
                    }
                    return;
                }
                return;
            case 1:
                DebugTestFragment debugTestFragment = (DebugTestFragment) target;
                debugTestFragment.j0(new Intent(debugTestFragment.b0(), LeadActivity.class));
                return;
            case 2:
                FeedbackSubmitFragment feedbackSubmitFragment = (FeedbackSubmitFragment) target;
                // If N is null, no feedback event is sent, but the MainActivity steps below still
                // run.
                BaseBundle bundle = feedbackSubmitFragment.N;
                if (null != bundle) {
                    // getInt returns 0 for a missing key, so a bundle without "id" or "index"
                    // still produces a full event name ending in 0.
                    Integer feedbackId = bundle.getInt("id");
                    BaseBundle bundle2 = feedbackSubmitFragment.N;
                    Integer index = bundle2 != null ? bundle2.getInt("index") : null;
                    String prefix;
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding.getClass();
                    // The iOS box takes precedence over the Android box when both are checked.
                    // With neither checked, the prefix is plain "feedback_".
                    if (fragmentFeedbackSubmitBinding.iosCheckBox.isChecked()) {
                        prefix = "feedback_ios_";
                    } else {
                        FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding2 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                        fragmentFeedbackSubmitBinding2.getClass();
                        if (fragmentFeedbackSubmitBinding2.androidCheckBox.isChecked()) {
                            prefix = "feedback_android_";
                        } else {
                            prefix = "feedback_";
                        }
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding3 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding3.getClass();
                    // Reason letters are appended in the fixed order a, i, m, y, t, o, whatever
                    // order the boxes were ticked in.
                    if (fragmentFeedbackSubmitBinding3.reasonACheckBox.isChecked()) {
                        prefix = prefix + "a_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding4 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding4.getClass();
                    if (fragmentFeedbackSubmitBinding4.reasonICheckBox.isChecked()) {
                        prefix = prefix + "i_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding5 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding5.getClass();
                    if (fragmentFeedbackSubmitBinding5.reasonMCheckBox.isChecked()) {
                        prefix = prefix + "m_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding6 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding6.getClass();
                    if (fragmentFeedbackSubmitBinding6.reasonYCheckBox.isChecked()) {
                        prefix = prefix + "y_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding7 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding7.getClass();
                    if (fragmentFeedbackSubmitBinding7.reasonTCheckBox.isChecked()) {
                        prefix = prefix + "t_";
                    }
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding8 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding8.getClass();
                    if (fragmentFeedbackSubmitBinding8.reasonOCheckBox.isChecked()) {
                        prefix = prefix + "o_";
                    }
                    // For example, with iOS checked, reasons a and t ticked, id 3 and index 2,
                    // this gives "feedback_ios_a_t_3_2".
                    String eventName = prefix + feedbackId + "_" + index;
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding9 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding9.getClass();
                    Editable firstText = fragmentFeedbackSubmitBinding9.firstInput.getText();
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding10 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding10.getClass();
                    Editable secondText = fragmentFeedbackSubmitBinding10.secondInput.getText();
                    FragmentFeedbackSubmitBinding fragmentFeedbackSubmitBinding11 = (FragmentFeedbackSubmitBinding) feedbackSubmitFragment.binding;
                    fragmentFeedbackSubmitBinding11.getClass();
                    Editable thirdText = fragmentFeedbackSubmitBinding11.thirdInput.getText();
                    // The three inputs are joined with no separator. The message pair is added
                    // only when at least one input has text.
                    String message = "" + firstText + secondText + thirdText;
                    if (message.length() > 0) {
                        EventReporter.getInstance().reportPairs("feedback", "feedback_event", eventName, "message", message);
                    } else {
                        EventReporter.getInstance().reportPairs("feedback", "feedback_event", eventName);
                    }
                }
                // The navigation and tab steps run only when the fragment is hosted by
                // MainActivity. Any other host ends the click after reporting.
                if (feedbackSubmitFragment.n() instanceof MainActivity) {
                    FragmentActivity n = feedbackSubmitFragment.n();
                    // getClass on a null activity throws NullPointerException before the cast.
                    n.getClass();
                    MainActivity mainActivity = (MainActivity) n;
                    DotManager.instance.trackEvent("home_feedback_submit_click");
                    NavController navController = ActivityKt.a(mainActivity, R.id.nav_container);
                    NavControllerImpl navControllerImpl = navController.b;
                    if (navControllerImpl.l(R.id.settingsFragment, false, false)) {
                        navControllerImpl.b();
                    }
                    mainActivity.addFocusListener();
                    ActivityMainBinding activityMainBinding = (ActivityMainBinding) mainActivity.binding;
                    activityMainBinding.getClass();
                    activityMainBinding.mainTabs.d();
                    NavController.OnDestinationChangedListener listener = (NavController.OnDestinationChangedListener) mainActivity.navDestinationListener.getValue();
                    navControllerImpl.q.remove(listener);
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.submit_feedback_tip), 1).show();
                    return;
                }
                return;
            case 3:
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) target;
                Object ignoredState = MaterialButtonGroup.d0;
                materialButtonGroup.l();
                MenuPopupHelper menuPopupHelper = materialButtonGroup.U.c;
                if (!menuPopupHelper.b()) {
                    // e(0, 0, false, false) runs only when f is set. A null f raises the "without
                    // an anchor" illegal-state error instead.
                    if (menuPopupHelper.f != null) {
                        menuPopupHelper.e(0, 0, false, false);
                        return;
                    } else {
                        ErrorUtils.throwIllegalState("MenuPopupHelper cannot be used without an anchor");
                        return;
                    }
                }
                return;
            case 4:
                DialogBean item = (DialogBean) target;

                // The click is counted before the item id is checked. The browser opens whether or
                // not a theme request could be sent.
                DotManager.instance.trackEvent("inapp_list_item_click");
                Context context = view.getContext();
                context.getClass();
                StrategyManager strategyManager = StrategyManager.Companion.getInstance(context);
                String themeId = item.id;
                // A null id throws NullPointerException here, so neither the request nor the
                // browser start happens.
                themeId.getClass();
                ThemeRequest themeRequest = strategyManager.apiClient;
                // A null apiClient only skips the themeClick request.
                if (themeRequest != null) {
                    themeRequest.sendRequest("/api/clean/themeClick", MapsKt.f(new Pair("themeId", themeId)));
                }
                String url = item.url;
                Context browserContext = view.getContext();
                browserContext.getClass();
                BrowserActivity.Companion.start(browserContext, url, false);
                return;
            case 5:
                // Modes 5, 7 and 9 each track their own exit event name before finishing the
                // hosting activity.
                MultiVideoFragment multiVideoFragment = (MultiVideoFragment) target;
                DotManager.instance.trackEvent("inapp_list_close");
                multiVideoFragment.Z().finish();
                return;
            case 6:
                // Each checkbox contributes its tag when checked and "_" when not, so every field
                // always has a slot.
                PlayFeedbackActivity playFeedbackActivity = (PlayFeedbackActivity) target;
                int ignoredIndex = PlayFeedbackActivity.defaultIndex;
                DotManager dotManager = DotManager.instance;
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding.getClass();
                String mirror = activityPlayFeedbackBinding.mirrorCheckBox.isChecked() ? "mirror" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding2 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding2.getClass();
                String push = activityPlayFeedbackBinding2.pushCheckBox.isChecked() ? "push" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding3 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding3.getClass();
                String all = activityPlayFeedbackBinding3.allCheckBox.isChecked() ? "all" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding4 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding4.getClass();
                String many = activityPlayFeedbackBinding4.manyCheckBox.isChecked() ? "many" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding5 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding5.getClass();
                String half = activityPlayFeedbackBinding5.halfCheckBox.isChecked() ? "half" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding6 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding6.getClass();
                String few = activityPlayFeedbackBinding6.fewCheckBox.isChecked() ? "few" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding7 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding7.getClass();
                String none = activityPlayFeedbackBinding7.noneCheckBox.isChecked() ? "none" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding8 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding8.getClass();
                String youtube = activityPlayFeedbackBinding8.youtubeCheckBox.isChecked() ? "youtube" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding9 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding9.getClass();
                String facebook = activityPlayFeedbackBinding9.facebookCheckBox.isChecked() ? "facebook" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding10 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding10.getClass();
                String primeVideo = activityPlayFeedbackBinding10.primeVideoCheckBox.isChecked() ? "primevideo" : "_";
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding11 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding11.getClass();
                String other = activityPlayFeedbackBinding11.otherCheckBox.isChecked() ? "other" : placeholder;
                ActivityPlayFeedbackBinding activityPlayFeedbackBinding12 = (ActivityPlayFeedbackBinding) playFeedbackActivity.binding;
                activityPlayFeedbackBinding12.getClass();
                Editable feedbackText = activityPlayFeedbackBinding12.feedbackInput.getText();
                // Fields are passed in the order mirror, push, all, many, half, few, none,
                // youtube, facebook, primevideo, other. The free text follows after one space.
                StringBuilder builder = StringConcat.builderOf(mirror, push, all, many, half);
                StringAppends.appendFourStrings(builder, few, none, youtube, facebook);
                dotManager.trackWithCategory("play_feedback_submit", "data",
                        builder.append(primeVideo).append(other).append(" ").append((Object) feedbackText).toString());
                // A duration of 0 is Toast.LENGTH_SHORT. The activity finishes only after the
                // event has been tracked.
                Toast.makeText(playFeedbackActivity, playFeedbackActivity.getString(2131952021), 0).show();
                playFeedbackActivity.finish();
                return;
            case 7:
                PlayFeedbackFragment playFeedbackFragment = (PlayFeedbackFragment) target;
                DotManager.instance.trackEvent("play_feedback_exit");
                playFeedbackFragment.Z().finish();
                return;
            case 8:
                ((MelmeRelVideoAd) target).isPlaybackActive();
                return;
            case 9:
                SingleVideoFragment singleVideoFragment = (SingleVideoFragment) target;
                DotManager.instance.trackEvent("inapp_single_exit_click");
                singleVideoFragment.Z().finish();
                return;
            case 10:
                StyledPlayerControlView styledPlayerControlView = (StyledPlayerControlView) target;

                // Without Q0 the click does nothing, and R0 stays as it was.
                if (styledPlayerControlView.Q0 != null) {
                    // R0 is flipped first, so both image views and the listener below all see the
                    // new value.
                    styledPlayerControlView.R0 = !styledPlayerControlView.R0;
                    ImageView toggle_fullscreen = styledPlayerControlView.h0;
                    // Either image view may be null and is then skipped. Both show the same
                    // drawable and description for a given R0.
                    if (toggle_fullscreen != null) {
                        if (styledPlayerControlView.R0) {
                            toggle_fullscreen.setImageDrawable(styledPlayerControlView.K0);
                            toggle_fullscreen.setContentDescription(styledPlayerControlView.M0);
                        } else {
                            toggle_fullscreen.setImageDrawable(styledPlayerControlView.L0);
                            toggle_fullscreen.setContentDescription(styledPlayerControlView.N0);
                        }
                    }
                    ImageView fullscreen = styledPlayerControlView.i0;
                    boolean isFullScreen = styledPlayerControlView.R0;
                    if (fullscreen != null) {
                        if (isFullScreen) {
                            fullscreen.setImageDrawable(styledPlayerControlView.K0);
                            fullscreen.setContentDescription(styledPlayerControlView.M0);
                        } else {
                            fullscreen.setImageDrawable(styledPlayerControlView.L0);
                            fullscreen.setContentDescription(styledPlayerControlView.N0);
                        }
                    }
                    StyledPlayerControlView.OnFullScreenModeChangedListener toggleListener = styledPlayerControlView.Q0;
                    if (toggleListener != null) {
                        toggleListener.Z(styledPlayerControlView.R0);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                TempLeadDialog tempLeadDialog = (TempLeadDialog) target;
                Job job = tempLeadDialog.autoScrollJob;
                // A null autoScrollJob is skipped. The dialog is dismissed in either case.
                if (job != null) {
                    ((JobSupport) job).r(null);
                }
                tempLeadDialog.getDialog().dismiss();
                return;
            default:
                Button button = (Button) target;
                DotManager.instance.trackEvent("bootstrap_start_button_click");
                Context buttonContext = button.getContext();
                // The button's context must be an Activity. A wrapped context fails the cast
                // below.
                buttonContext.getClass();
                Activity activity = (Activity) buttonContext;
                activity.finish();
                return;
        }
    }

}
