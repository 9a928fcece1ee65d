/*
 * Plays one URI in the layout's player view and links it to three controllers. DLNA transport gets
 * the player view and receives position and duration reports. The phone remote, through
 * SmartManager, can pause, stop and seek, and hears play states. The on-screen buttons complete
 * the set. setupListeners wires the remotes before startPlayback loads the URI, and a one-second
 * tick between onResume and onPause refreshes the UI and reports the position. onDestroy undoes
 * the wiring and stops the player unless playback has already ended.
 */
package com.tv.casttv.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.base.ExitUtil;
import com.base.UseStatistics;
import com.base.player.IPlayerListener;
import com.base.ui.BasicActivity;
import com.telrozo.dlna_dmr.iml.MediaPlayerEventListener;
import com.telrozo.dlna_dmr.manager.DMREventManager;
import com.tv.casttv.R;
import com.tv.casttv.databinding.ActivityVideoPlayBinding;
import com.tv.casttv.dlna.DLNAHelper;
import com.tv.casttv.dlna.manager.AVTransEventListenerImp;
import com.tv.casttv.smart.IPlayControlCallback;
import com.tv.casttv.smart.SmartManager;
import com.tv.casttv.utils.log.LogUtil;
import com.tv.common.ad.AdManager;

import unnamed.DialogCancelListener;
import unnamed.DialogClickListener2;
import unnamed.PlayerControlClickListener;
import unnamed.VideoPlayUiUpdater;

/**
 * The video (and audio) player screen, playing the URI in KeyExtra.CurrentUri through the layout's
 * ExoPlayerView. Started from DLNA, the local tab and the phone remote. onStart and onStop bracket
 * a play-time record.
 */
public class VideoPlayActivity extends BasicActivity<ActivityVideoPlayBinding> implements IPlayerListener {
    public static final int ZERO = 0;
    private static final String KEY_DLNA = "KeyExtra.Dlna";
    /**
     * The step seekForward adds, in the same units as the player's positions.
     */
    private static final long SEEK_STEP_MS = 10_000L;

    /** Set by start: the screen opens without the cast ad. */
    public static boolean adFree;

    /** Playback is over (ended, stopped by the sender, or handed to the browser). */
    public boolean ended;
    /**
     * Reset on every key down; it starts at the time the activity is created.
     */
    public long lastInteractionTime = System.currentTimeMillis();
    /**
     * Starts true. While it is false, the next key down is spent only on bringing the controls
     * back.
     */
    public boolean controlsShown = true;
    /** The seek bar is being moved: the tick leaves the time and the bar alone. */
    public boolean seeking;
    public boolean fullScreen;
    /**
     * Built on the first error and reused for every later one.
     */
    public Dialog errorDialog;

    private boolean fromDlna;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself one second after each run. onResume starts it and onPause removes it, so it
     * runs only while the screen is in the foreground.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            new VideoPlayUiUpdater(VideoPlayActivity.this, (byte) 2).run();
            reportPosition();
            handler.postDelayed(this, 1000L);
        }
    };

    public static void start(Context context, String title, String url, boolean dlna, boolean adFree) {
        // Static, so the value is read in setupListeners by whichever instance opens next; each
        // later start call overwrites it.
        VideoPlayActivity.adFree = adFree;
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("KeyExtra.CurrentUri", url);
        intent.putExtra("KeyExtra.Name", title);
        intent.putExtra(KEY_DLNA, dlna);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final ActivityVideoPlayBinding inflateBinding() {
        return ActivityVideoPlayBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void setupViews() {
        binding.playerView.setPlayerListener(this);
        // prevButton is the play/pause button: it shares listener code 0 with the picture, and
        // updatePlayState sets its icon.
        binding.playerView.setOnClickListener(new PlayerControlClickListener(this, (byte) 0));
        binding.prevButton.setOnClickListener(new PlayerControlClickListener(this, (byte) 0));
        binding.nextButton.setOnClickListener(new PlayerControlClickListener(this, (byte) 1));
        // lockButton shows the fullscreen icon that updateFullscreenIcon sets.
        binding.lockButton.setOnClickListener(new PlayerControlClickListener(this, (byte) 2));
        binding.backIcon.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only once the drag ends, using the bar's progress as a position, because
                // onPrepared sets the bar's max to the duration.
                binding.playerView.seekTo(seekBar.getProgress());
                seeking = false;
            }
        });
    }

    @Override
    public final void setupListeners() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras at all the screen stays idle: no remote wiring, no ad and no playback.
        if (null != bundle) {
            fromDlna = bundle.getBoolean(KEY_DLNA);
            if (fromDlna) {
                // The DLNA transport commands now reach this player.
                AVTransEventListenerImp listener = DLNAHelper.getInstance().transEventListener;
                if (listener != null) {
                    // onDestroy takes this reference back only while it still points at this view.
                    listener.player = binding.playerView;
                }
            }
            // The phone remote controls this player and hears its state.
            SmartManager.Companion.getInstance(this).setPlayControlCallback(new IPlayControlCallback() {
                @Override
                public void pauseOrResume() {
                    // A pause or resume from the remote uses the same toggle as a tap, so the icon
                    // follows it.
                    flashPlayIcon();
                }

                @Override
                public void stop() {
                    // finish leads to onDestroy, which stops the player and detaches this
                    // callback.
                    finish();
                }

                @Override
                public void seekTo(long position) {
                    binding.playerView.seekTo(position);
                }
            });
            // The cast ad is placed in the controls frame unless start asked for an ad-free
            // screen.
            if (!adFree) {
                AdManager.Companion.startAdPlay(this, true, false, binding.controlsFrame, null, false, "video_cast");
            }
            startPlayback();
        }
    }

    @Override
    public final void setupData() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // Only a repeated press, as decided by ExitUtil.isRepeated(2000), finishes. The
                // first press only shows the exit-twice toast.
                if (ExitUtil.isRepeated(2000)) {
                    finish();
                } else {
                    Resources resources = getResources();
                    String s = resources.getString(R.string.toast_exit_twice);
                    Toast.makeText(VideoPlayActivity.this, s, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Loads the current intent's URI into the player and starts it. */
    public void startPlayback() {
        Bundle bundle = getIntent().getExtras();
        // Reads the extras of the current intent; after onNewIntent these are the new item's
        // extras.
        String startUri = bundle.getString("KeyExtra.CurrentUri");
        binding.titleText.setText(bundle.getString("KeyExtra.Name"));
        binding.loadingBar.setVisibility(View.VISIBLE);
        // Reset so that an earlier item that ended does not stop onDestroy from stopping this one.
        ended = false;
        binding.playerView.setDataSource(Uri.parse(startUri));
        binding.playerView.prepare();
        // A DLNA seek that came before the player existed is applied now.
        AVTransEventListenerImp listener = DLNAHelper.getInstance().transEventListener;
        // currentState holds the pending seek position, and 0 or less means there is none. It is
        // reset to 0 after use so a later item cannot apply it again.
        if (fromDlna && listener != null && listener.currentState > 0) {
            binding.playerView.seekTo(listener.currentState);
            listener.currentState = 0;
        }
    }

    /** A tap on the picture or on the play button: play or pause, and show which. */
    public void flashPlayIcon() {
        // Toggles first, then reads isPlaying for the icon, so the icon shows the new state.
        binding.playerView.playOrPause();
        updatePlayState();
        new VideoPlayUiUpdater(this, (byte) 0).run();
    }

    public void seekForward() {
        // Adds ten seconds to the current position: 95 000 becomes 105 000.
        binding.playerView.seekTo(binding.playerView.getCurrentPosition() + SEEK_STEP_MS);
    }

    public void updatePlayState() {
        // Shows pause while playing and play otherwise, meaning the action a press would take.
        binding.prevButton.setImageResource(binding.playerView.isPlaying()
                ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play);
    }

    public void updateFullscreenIcon() {
        // The view's flag is set before the matching size is applied; the icon then offers the
        // opposite state.
        binding.playerView.setFullScreen(fullScreen);
        if (fullScreen) {
            binding.playerView.applyFullScreenVideoSize();
        } else {
            binding.playerView.applyOriginalVideoSize();
        }
        binding.lockButton.setImageResource(fullScreen
                ? R.drawable.exo_icon_fullscreen_exit : R.drawable.exo_icon_fullscreen_enter);
    }

    /** GetPositionInfo answers from the player while DLNA plays here. */
    private void reportPosition() {
        MediaPlayerEventListener dmr = DMREventManager.getInstance().playerListener;
        // Reported only for DLNA sessions and only while a DMR listener exists; both values are
        // cast to int.
        if (fromDlna && dmr != null) {
            dmr.positionChanged((int) binding.playerView.getCurrentPosition(), (int) binding.playerView.getDuration());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key down counts as interaction; key up passes through unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            lastInteractionTime = System.currentTimeMillis();
            // When the controls were hidden, the first key is consumed just to show them, so it
            // does not also trigger a focused button.
            if (!controlsShown) {
                controlsShown = true;
                new VideoPlayUiUpdater(this, (byte) 0).run();
                // ConstraintLayout 1.1.3's Group shows its views only at the next layout: show them
                // now, so the focus lands on the next button and not on the first one laid out.
                binding.controlsGroup.updatePreLayout(binding.rootView);
                binding.nextButton.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPrepared() {
        binding.loadingBar.setVisibility(View.GONE);
        // The seek bar's max becomes the duration, so its progress is a position in the unit
        // seekTo takes.
        binding.progressSeekBar.setMax((int) binding.playerView.getDuration());
        updatePlayState();
        // Tells the phone remote whether the prepared item is playing or paused.
        SmartManager.Companion.getInstance(this).sendPlayState(binding.playerView.isPlaying() ? "playing" : "paused");
        MediaPlayerEventListener dmr = DMREventManager.getInstance().playerListener;
        if (fromDlna && dmr != null) {
            dmr.durationChanged((int) binding.playerView.getDuration());
        }
    }

    @Override
    public void onBuffering(boolean value) {
        binding.loadingBar.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Throwable error) {
        LogUtil.b("play error " + error);
        binding.loadingBar.setVisibility(View.GONE);
        // The URL for the browser button is captured when the dialog is first built; later errors
        // reuse that dialog.
        if (errorDialog == null) {
            String url = getIntent().getStringExtra("KeyExtra.CurrentUri");
            Button retry = new Button(this);
            retry.setText(R.string.video_retry);
            retry.setOnClickListener(new PlayerControlClickListener(this, (byte) 3));
            Button browser = new Button(this);
            browser.setText(R.string.video_open_in_browser);
            browser.setOnClickListener(new DialogClickListener2(url, this, (byte) 6));
            LinearLayout buttons = new LinearLayout(this);
            buttons.addView(retry);
            buttons.addView(browser);
            errorDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.video_play_error)
                    .setView(buttons)
                    .setOnCancelListener(new DialogCancelListener(this, (byte) 1))
                    .create();
        }
        errorDialog.show();
    }

    /** The player stopped (the sender's Stop) or reached the end: the screen closes. */
    @Override
    public void onEnded() {
        // Reports the stop to the phone remote and marks playback ended, so onDestroy skips
        // stopping the player.
        SmartManager.Companion.getInstance(this).sendPlayState("stopped");
        ended = true;
        finish();
    }

    @Override
    public void onCompletion() {
        // Completion is handled exactly as an end.
        onEnded();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replace the stored intent so that getIntent() returns the new one.
        setIntent(intent);
        // Read again for the new intent, because the same instance can switch between a local item
        // and a DLNA item.
        fromDlna = intent.getBooleanExtra(KEY_DLNA, false);
        if (fromDlna) {
            AVTransEventListenerImp listener = DLNAHelper.getInstance().transEventListener;
            if (listener != null) {
                listener.player = binding.playerView;
            }
        }
        LogUtil.log(this, "onNewIntent");
        // Reuses this screen and its player for the new URI instead of opening another screen.
        startPlayback();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the tick, so no UI updates or DMR position reports happen while the screen is in
        // the background.
        handler.removeCallbacks(tick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // post rather than postDelayed, so the UI refreshes as soon as the screen returns.
        handler.post(tick);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Opens the play-time record that onStop closes.
        UseStatistics.playBegin();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Paired with playBegin in onStart.
        UseStatistics.playEnd(fromDlna ? "dlna" : "local", true);
    }

    @Override
    protected void onDestroy() {
        AVTransEventListenerImp listener = DLNAHelper.getInstance().transEventListener;
        // Clears the listener's player only while it still points at this view, so a newer player
        // screen keeps its own view.
        if (listener != null && listener.player == binding.playerView) {
            listener.player = null;
        }
        // Detaches the phone remote so its commands no longer reach this closing screen.
        SmartManager.Companion.getInstance(this).setPlayControlCallback(null);
        // Stops the player only when playback has not already ended, so the player is stopped at
        // most once.
        if (!ended) {
            ended = true;
            binding.playerView.stop();
        }
        super.onDestroy();
    }
}
