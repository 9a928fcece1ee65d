/*
 * A Runnable posted for a HomeFragment; its type byte picks one of two ad actions. Type 0 attaches
 * a video ad to the fragment's frame layout, building and caching the ad object on first use. Any
 * other type preloads a video ad into the hosting MainActivity's content frame through AdManager.
 * Both branches check fragment state at run time because the task can run after the fragment has
 * changed state.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.base.Config;
import com.base.env.EnvManager;
import com.melmerel.sdk.player.VastPlaybackController;
import com.tv.casttv.databinding.ActivityMainBinding;
import com.tv.casttv.databinding.FragmentHomeBinding;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.fragment.HomeFragment;
import com.tv.common.ad.AdManager;
import com.tv.common.video.MelmeRelVideoAd;
import com.tv.common.video.TvVastClient;

public final class HomeAdTask implements Runnable {
    public final HomeFragment fragment;
    /**
     * 0 selects showing the home video ad; any other value selects preloading.
     */
    public final byte type;

    public HomeAdTask(HomeFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        byte type = this.type;
        HomeFragment homeFragment = this.fragment;
        switch (type) {
            case 0:
                // Every condition must hold: resumed, with a view, not VIP, checkVipExpired false,
                // and the static adShown still false.
                if (homeFragment.isResumed() && homeFragment.getView() != null && !Config.vip && !Config.checkVipExpired() && !HomeFragment.adShown) {
                    // The flag is static and set before the ad is created, so later tasks skip
                    // this branch even if attaching fails.
                    HomeFragment.adShown = true;
                    MelmeRelVideoAd melmeRelVideoAd = homeFragment.vastVideoAd;
                    // The ad object is built once and stored in vastVideoAd; later runs reuse it
                    // and only attach it again.
                    if (melmeRelVideoAd == null) {
                        Context applicationContext = homeFragment.requireContext().getApplicationContext();
                        // getClass here and below throws NullPointerException for a null value
                        // before it can be used.
                        applicationContext.getClass();
                        EnvManager.getInstance().releaseEnv.getClass();
                        melmeRelVideoAd = new MelmeRelVideoAd(applicationContext, "home");
                        TvVastClient client = melmeRelVideoAd.getClient();
                        client.autoPlay = true;
                        VastPlaybackController playbackController = client.getPlaybackController();
                        if (playbackController != null) {
                            playbackController.pausePlayer();
                        }
                        // Listener kinds 12 and 13 are registered with addIfAbsent, so repeated
                        // registration of an equal listener adds nothing.
                        SwitchFunction1 eventListener = new SwitchFunction1((byte) 12);
                        melmeRelVideoAd.getEventListeners().addIfAbsent(eventListener);
                        SwitchFunction1 errorListener = new SwitchFunction1((byte) 13);
                        melmeRelVideoAd.getErrorListeners().addIfAbsent(errorListener);
                        homeFragment.vastVideoAd = melmeRelVideoAd;
                    }
                    ViewBinding viewBinding = homeFragment.binding;
                    // A null binding makes this throw before the cast.
                    viewBinding.getClass();
                    melmeRelVideoAd.attach(((FragmentHomeBinding) viewBinding).frameLayout);
                    return;
                }
                return;
            // Prints a log line first and then does nothing when the fragment is not added or
            // AdManager has no instance.
            default:
                System.out.println((Object) "pre load video ad");
                if (homeFragment.isAdded()) {
                    AdManager companion = AdManager.Companion.getInstance();
                    if (companion != null) {
                        FragmentActivity activity = homeFragment.requireActivity();
                        // The host activity must be a MainActivity with a non-null binding, or
                        // this cast or null check throws.
                        ViewBinding viewBinding2 = ((MainActivity) homeFragment.requireActivity()).binding;
                        viewBinding2.getClass();
                        companion.loadVideoAd(activity, ((ActivityMainBinding) viewBinding2).contentFrame, "video_home");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
