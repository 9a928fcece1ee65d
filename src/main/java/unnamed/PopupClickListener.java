/*
 * Handles clicks on the home screen's popup menu items, always dismissing the popup first. Kind
 * selects the action: 0 restarts, 1 turns on and 2 turns off whatever belongs to the focused home
 * button, and any other kind starts MainActivity. The buttons are tested in the order button2,
 * button1, button3, and only the first one with focus is acted on; if none has focus, nothing more
 * happens. Running state is read from CastStateHelper, and each action that takes effect logs one
 * DotManager event.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.base.dot.DotManager;
import com.tv.casttv.databinding.FragmentHomeBinding;
import com.tv.casttv.dlna.DLNAHelper;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.fragment.HomeFragment;
import com.tv.casttv.utils.CastStateHelper;

public final class PopupClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final PopupWindow window;
    public final byte kind;

    public PopupClickListener(PopupWindow popupWindow, HomeFragment homeFragment, byte b2) {
        this.kind = b2;
        this.window = popupWindow;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PopupWindow popupWindow = this.window;
                HomeFragment homeFragment = this.fragment;
                boolean z = HomeFragment.adShown;
                popupWindow.dismiss();
                ViewBinding viewBinding = homeFragment.binding;
                // getClass() throws NullPointerException here if binding is null, so such a click
                // fails rather than being ignored.
                viewBinding.getClass();
                // button2 pairs with the Dlna calls, with
                // CastStateHelper.Companion.isMirrorActive() as its running check; button1 pairs
                // with Airplay and peerNamed, and button3 with Cast and castActive.
                if (((FragmentHomeBinding) viewBinding).button2.hasFocus()) {
                    // The state refresh runs before the restart, whether or not anything was
                    // running.
                    homeFragment.updateDlnaState();
                    // When this is true, the restart goes through DLNAHelper's handler instead of
                    // setDlnaEnabled. Each remove-then-send pair leaves at most one queued copy of
                    // message 3, sent now, and of message 2, sent 3000 ms later, even on repeated
                    // clicks.
                    if (CastStateHelper.Companion.isMirrorActive()) {
                        DLNAHelper dLNAHelper = DLNAHelper.getInstance();
                        Handler handler = dLNAHelper.handler;
                        handler.removeMessages(3);
                        handler.sendEmptyMessage(3);
                        handler.removeMessages(2);
                        handler.sendEmptyMessageDelayed(2, 3000L);
                    } else {
                        // Otherwise it is only enabled, with no disable step.
                        homeFragment.setDlnaEnabled(true);
                    }
                    DotManager.instance.trackEvent("short_cut_dlna_restart");
                } else {
                    ViewBinding viewBinding2 = homeFragment.binding;
                    viewBinding2.getClass();
                    if (((FragmentHomeBinding) viewBinding2).button1.hasFocus()) {
                        homeFragment.updateMirrorIcon();
                        CastStateHelper castStateHelper = CastStateHelper.instance;
                        // When instance is non-null and peerNamed is set, airplay is disabled and
                        // then re-enabled; a null instance counts as not running and only enables.
                        if (castStateHelper != null && castStateHelper.peerNamed) {
                            homeFragment.setAirplayEnabled(false);
                            homeFragment.setAirplayEnabled(true);
                        } else {
                            homeFragment.setAirplayEnabled(true);
                        }
                        DotManager.instance.trackEvent("short_cut_airplay_restart");
                    } else {
                        ViewBinding viewBinding3 = homeFragment.binding;
                        viewBinding3.getClass();
                        if (((FragmentHomeBinding) viewBinding3).button3.hasFocus()) {
                            homeFragment.updateSecondIcon();
                            CastStateHelper castStateHelper2 = CastStateHelper.instance;
                            // Same restart pattern as button1, keyed on castActive.
                            if (castStateHelper2 != null && castStateHelper2.castActive) {
                                homeFragment.setCastEnabled(false);
                                homeFragment.setCastEnabled(true);
                            } else {
                                homeFragment.setCastEnabled(true);
                            }
                            DotManager.instance.trackEvent("short_cut_cast_restart");
                        }
                    }
                }
                return;
            case 1:
                PopupWindow popupWindow2 = this.window;
                HomeFragment homeFragment2 = this.fragment;
                boolean z2 = HomeFragment.adShown;
                popupWindow2.dismiss();
                ViewBinding viewBinding4 = homeFragment2.binding;
                viewBinding4.getClass();
                // Kind 1 only enables what is not already running: each branch returns early, with
                // no icon update or event, when its running check is true.
                if (((FragmentHomeBinding) viewBinding4).button2.hasFocus()) {
                    if (CastStateHelper.Companion.isMirrorActive()) {
                        return;
                    }
                    homeFragment2.updateDlnaState();
                    homeFragment2.setDlnaEnabled(true);
                    DotManager.instance.trackEvent("short_cut_dlna_open");
                    return;
                }
                ViewBinding viewBinding5 = homeFragment2.binding;
                viewBinding5.getClass();
                if (((FragmentHomeBinding) viewBinding5).button1.hasFocus()) {
                    CastStateHelper castStateHelper3 = CastStateHelper.instance;
                    if (castStateHelper3 != null && castStateHelper3.peerNamed) {
                        return;
                    }
                    homeFragment2.updateMirrorIcon();
                    homeFragment2.setAirplayEnabled(true);
                    DotManager.instance.trackEvent("short_cut_airplay_open");
                    return;
                }
                ViewBinding viewBinding6 = homeFragment2.binding;
                viewBinding6.getClass();
                if (((FragmentHomeBinding) viewBinding6).button3.hasFocus()) {
                    CastStateHelper castStateHelper4 = CastStateHelper.instance;
                    if (castStateHelper4 != null && castStateHelper4.castActive) {
                        return;
                    }
                    homeFragment2.updateSecondIcon();
                    homeFragment2.setCastEnabled(true);
                    DotManager.instance.trackEvent("short_cut_cast_open");
                    return;
                }
                return;
            case 2:
                PopupWindow popupWindow3 = this.window;
                HomeFragment homeFragment3 = this.fragment;
                boolean z3 = HomeFragment.adShown;
                popupWindow3.dismiss();
                ViewBinding viewBinding7 = homeFragment3.binding;
                viewBinding7.getClass();
                if (((FragmentHomeBinding) viewBinding7).button2.hasFocus()) {
                    // Kind 2 is the mirror image: it disables and logs only when the running check
                    // is true, and does nothing otherwise.
                    if (CastStateHelper.Companion.isMirrorActive()) {
                        homeFragment3.setDlnaEnabled(false);
                        DotManager.instance.trackEvent("short_cut_dlna_close");
                        return;
                    }
                    return;
                }
                ViewBinding viewBinding8 = homeFragment3.binding;
                viewBinding8.getClass();
                if (((FragmentHomeBinding) viewBinding8).button1.hasFocus()) {
                    CastStateHelper castStateHelper5 = CastStateHelper.instance;
                    if (castStateHelper5 != null && castStateHelper5.peerNamed) {
                        homeFragment3.setAirplayEnabled(false);
                        DotManager.instance.trackEvent("short_cut_airplay_close");
                        return;
                    }
                    return;
                }
                ViewBinding viewBinding9 = homeFragment3.binding;
                viewBinding9.getClass();
                if (((FragmentHomeBinding) viewBinding9).button3.hasFocus()) {
                    CastStateHelper castStateHelper6 = CastStateHelper.instance;
                    // A null CastStateHelper.instance counts as not running, so nothing is closed.
                    if (castStateHelper6 == null || !castStateHelper6.castActive) {
                        return;
                    }
                    homeFragment3.setCastEnabled(false);
                    DotManager.instance.trackEvent("short_cut_cast_close");
                    return;
                }
                return;
            default:
                // Any kind other than 0, 1 or 2 leaves the home screen for MainActivity, passing 1
                // and 5 to its start helper.
                PopupWindow popupWindow4 = this.window;
                Fragment fragment = this.fragment;
                boolean z4 = HomeFragment.adShown;
                popupWindow4.dismiss();
                // requireContext() throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                MainActivity.Companion.start(fragment.requireContext(), 1, 5);
                return;
        }
    }
}
