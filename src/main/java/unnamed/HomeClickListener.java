/*
 * Click listener shared by the home screen's buttons, with a byte action chosen at construction
 * deciding what a click does. Most actions record an analytics event through DotManager, then,
 * only if the fragment's activity is a MainActivity, call its videoAd with the fragment's view
 * lifecycle owner and an action object to run afterwards; the rest dismiss the fragment's dialogs,
 * show its lazily built popup, open a store listing or launch the in-app browser. Every action
 * reads state from the single HomeFragment passed in.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.base.dot.DotManager;
import com.base.log.CouldLog;
import com.tv.casttv.browser.ui.BrowserActivity;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.fragment.HomeFragment;
import com.tv.common.video.MelmeRelVideoAd;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values 0 to 11 have their own branch and any other
     * value takes the browser branch.
     */
    public final byte action;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, byte b) {
        this.action = b;
        this.fragment = homeFragment;
    }

    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        switch (this.action) {
            case 0: {
                boolean adShown = HomeFragment.adShown;
                DotManager.instance.trackEvent("help_IOS_click");
                FragmentActivity activity = homeFragment.getActivity();
                MainActivity mainActivity = null;
                // The instanceof test leaves mainActivity null for a detached fragment
                // (getActivity() returns null) or a different host activity, and the click then
                // does nothing.
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                if (mainActivity != null) {
                    // getViewLifecycleOwner() throws IllegalStateException when the fragment's
                    // view does not exist, so this must run while the view is created.
                    LifecycleOwner owner = homeFragment.getViewLifecycleOwner();
                    // Action byte 2 of MainActivityAction; cases 2, 10 and 11 pass 1, 0 and 4
                    // instead, so these four clicks differ only in the event tracked (none for
                    // case 2) and this byte.
                    mainActivity.videoAd(owner, new MainActivityAction(mainActivity, (byte) 2));
                    return;
                }
                return;
            }
            case 1: {
                boolean adShown = HomeFragment.adShown;
                DotManager.instance.trackEvent("smart_protocol_click");
                FragmentActivity activity = homeFragment.getActivity();
                MainActivity mainActivity = null;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                if (mainActivity != null) {
                    LifecycleOwner owner = homeFragment.getViewLifecycleOwner();
                    // Unlike the other ad-gated actions, this one wraps both the fragment and the
                    // activity in a CaseDispatcher.
                    mainActivity.videoAd(owner, new CaseDispatcher(homeFragment, mainActivity, (byte) 2));
                    return;
                }
                return;
            }
            case 2: {
                // The only ad-gated action that records no analytics event before calling videoAd.
                boolean adShown = HomeFragment.adShown;
                FragmentActivity activity = homeFragment.getActivity();
                MainActivity mainActivity = null;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                if (mainActivity != null) {
                    LifecycleOwner owner = homeFragment.getViewLifecycleOwner();
                    mainActivity.videoAd(owner, new MainActivityAction(mainActivity, (byte) 1));
                    return;
                }
                return;
            }
            case 3: {
                boolean adShown = HomeFragment.adShown;
                DotManager.instance.trackEvent("upgrade_gp_click");
                // The intent is limited to one package; if no activity can handle it,
                // startActivity throws and the exception is logged instead of ending the click
                // with a crash.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.tv.casttv"));
                    intent.setPackage("com.android.vending");
                    homeFragment.startActivity(intent);
                } catch (Exception e) {
                    CouldLog.instance.logException(e);
                }
                // Runs after the try/catch, so the upgrade dialog closes whether or not the store
                // opened; a null dialog is skipped.
                Dialog dialog = homeFragment.upgradeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 4: {
                // Closes the upgrade dialog with no tracking or navigation; a null field is
                // skipped.
                Dialog dialog = homeFragment.upgradeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 5: {
                // Same as case 4 but for the progress dialog.
                Dialog dialog = homeFragment.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 6: {
                // Reading lazyValue creates the popup on first access and reuses it afterwards,
                // and showAsDropDown anchors it below the clicked view; cases 6, 7 and 8 behave
                // identically.
                boolean adShown = HomeFragment.adShown;
                ((PopupWindow) homeFragment.lazyValue.getValue()).showAsDropDown(view);
                return;
            }
            case 7: {
                boolean adShown = HomeFragment.adShown;
                ((PopupWindow) homeFragment.lazyValue.getValue()).showAsDropDown(view);
                return;
            }
            case 8: {
                boolean adShown = HomeFragment.adShown;
                ((PopupWindow) homeFragment.lazyValue.getValue()).showAsDropDown(view);
                return;
            }
            case 9: {
                boolean adShown = HomeFragment.adShown;
                DotManager.instance.trackEvent("home_youtube_click");
                FragmentActivity activity = homeFragment.getActivity();
                MainActivity mainActivity = null;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                if (mainActivity != null) {
                    LifecycleOwner owner = homeFragment.getViewLifecycleOwner();
                    // This constructor receives the fragment as well as the activity, unlike the
                    // byte-selected MainActivityAction calls above.
                    mainActivity.videoAd(owner, new MainActivityAction(homeFragment, mainActivity));
                    return;
                }
                return;
            }
            case 10: {
                boolean adShown = HomeFragment.adShown;
                DotManager.instance.trackEvent("home_premium_click");
                FragmentActivity activity = homeFragment.getActivity();
                MainActivity mainActivity = null;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                if (mainActivity != null) {
                    LifecycleOwner owner = homeFragment.getViewLifecycleOwner();
                    mainActivity.videoAd(owner, new MainActivityAction(mainActivity, (byte) 0));
                    return;
                }
                return;
            }
            case 11: {
                boolean adShown = HomeFragment.adShown;
                DotManager.instance.trackEvent("help_android_click");
                FragmentActivity activity = homeFragment.getActivity();
                MainActivity mainActivity = null;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                if (mainActivity != null) {
                    LifecycleOwner owner = homeFragment.getViewLifecycleOwner();
                    mainActivity.videoAd(owner, new MainActivityAction(mainActivity, (byte) 4));
                    return;
                }
                return;
            }
            default: {
                MelmeRelVideoAd melmeRelVideoAd = homeFragment.vastVideoAd;
                // The browser opens only when no VAST video ad exists or it is not actively
                // playing; during playback the click is ignored and no event is tracked.
                if (melmeRelVideoAd == null || !melmeRelVideoAd.isPlaybackActive()) {
                    DotManager.instance.trackEvent("home_lead_browser_click");
                    int mode = BrowserActivity.defaultMode;
                    // Starts the browser with a fixed download page URL and a false flag;
                    // requireContext() throws if the fragment is detached.
                    BrowserActivity.Companion.start(homeFragment.requireContext(), "http://www.download-site.example/download.html?type=indexrightad", false);
                    return;
                }
                return;
            }
        }
    }
}
