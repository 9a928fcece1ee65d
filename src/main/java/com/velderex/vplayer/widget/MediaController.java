/*
 * Playback control bar, built as a FrameLayout, that drives an IPlayer through buttons, a seek
 * bar, a volume bar, keys and touches. Once inflation finishes, initView looks up each child by id
 * and attaches the listeners; setMediaPlayer must supply a player before most actions do anything.
 * showController makes the bar visible and refreshes it. It also starts a SHOW_PROGRESS refresh
 * loop on a WeakHandler and schedules FADE_OUT, which calls hide. The isShow and tracking flags
 * are shared by the handler and the seek listener, and they stop the refresh loop while the bar is
 * hidden or being dragged.
 */
package com.velderex.vplayer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renrilin.receiver.protocol.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class MediaController extends FrameLayout {
    /**
     * Milliseconds before FADE_OUT hides the bar after each interaction.
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * Message codes handled by WeakHandler: FADE_OUT hides the bar, and SHOW_PROGRESS refreshes it
     * and reschedules itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private final OnClickListener fullscreenOnClick = new FullscreenClickListener();
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBarChangeListener();
    private final OnClickListener rewOnClick = new RewOnClickListener();
    private final OnClickListener volMinusOnClick = new VolMinusOnClickListener();
    private final OnClickListener volPlusOnClick = new VolPlusOnClickListener();
    private final OnClickListener ffwdOnClick = new ffwdOnClickListener();
    private IPlayer player;
    /**
     * The handler holds this controller only through a WeakReference, so queued delayed messages
     * do not keep it reachable.
     */
    private Handler handler = new WeakHandler(this);
    private ImageButton pauseBtn;
    private OnClickListener pauseOnClick = new PauseClickListener();
    /**
     * Set to true only in showController and to false only in hide; calling setVisibility directly
     * does not update it.
     */
    private boolean isShow;
    private StringBuilder stringBuilder;
    private Formatter formatter;
    private ImageButton fullscreenBtn;
    private SeekBar mediacontroller_progress;
    private TextView timeView;
    /**
     * True while the user drags the seek bar; updateProgress then returns 0 without touching the
     * views, and the refresh loop stops.
     */
    private boolean tracking;
    private TextView time_current_View;
    private ImageButton rewBtn;
    private ImageButton ffwdBtn;
    private ImageButton nextBtn;
    private ImageButton prevBtn;
    private View.OnClickListener nextOnClick;
    private View.OnClickListener prevOnClick;
    private ImageButton subtitleBtn;
    private View.OnClickListener subtitleOnClick;
    private ImageButton volMinusBtn;
    private ImageButton volPlusBtn;
    private ProgressBar mediacontroller_vol_progress;

    /**
     * Only calls super; child views are looked up in onFinishInflate, so every view field stays
     * null until then.
     */
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("VideoControllerView", "VideoControllerView");
    }

    /**
     * Each lookup is null-checked, so a layout may leave out any control; next, prev and subtitle
     * stay GONE until their setters are called.
     */
    private void initView(View v) {
        pauseBtn = (ImageButton) v.findViewById(R.id.mediacontroller_play_pause);
        if (pauseBtn != null) {
            pauseBtn.requestFocus();
            pauseBtn.setOnClickListener(pauseOnClick);
        }

        fullscreenBtn = (ImageButton) v.findViewById(R.id.mediacontroller_fullscreen);
        if (fullscreenBtn != null) {
            fullscreenBtn.setOnClickListener(fullscreenOnClick);
        }

        ffwdBtn = (ImageButton) v.findViewById(R.id.mediacontroller_ffwd);
        if (ffwdBtn != null) {
            ffwdBtn.setOnClickListener(ffwdOnClick);
        }

        rewBtn = (ImageButton) v.findViewById(R.id.mediacontroller_rew);
        if (rewBtn != null) {
            rewBtn.setOnClickListener(rewOnClick);
        }

        nextBtn = (ImageButton) v.findViewById(R.id.mediacontroller_next);
        if (nextBtn != null) {
            nextBtn.setVisibility(GONE);
        }

        prevBtn = (ImageButton) v.findViewById(R.id.mediacontroller_prev);
        if (prevBtn != null) {
            prevBtn.setVisibility(GONE);
        }

        subtitleBtn = (ImageButton) v.findViewById(R.id.mediacontroller_subtitle);
        if (subtitleBtn != null) {
            subtitleBtn.setVisibility(GONE);
        }

        mediacontroller_progress = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
        if (mediacontroller_progress != null) {
            mediacontroller_progress.setOnSeekBarChangeListener(seekBarChangeListener);
            // A range of 0..1000 gives per-mille resolution; updateProgress and onProgressChanged
            // both scale by this 1000.
            mediacontroller_progress.setMax(1000);
        }


        volMinusBtn = (ImageButton) v.findViewById(R.id.mediacontroller_vol_minus);
        if (volMinusBtn != null) {
            volMinusBtn.setOnClickListener(volMinusOnClick);
        }

        volPlusBtn = (ImageButton) v.findViewById(R.id.mediacontroller_vol_plus);
        if (volPlusBtn != null) {
            volPlusBtn.setOnClickListener(volPlusOnClick);
        }


        mediacontroller_vol_progress = (ProgressBar) v.findViewById(R.id.mediacontroller_vol_progress);
        if (mediacontroller_vol_progress != null) {
            // 0..100 matches updateVolumeUI, which scales a 0..1 volume by 100.
            mediacontroller_vol_progress.setMax(100);
        }


        timeView = (TextView) v.findViewById(R.id.mediacontroller_time_total);
        time_current_View = (TextView) v.findViewById(R.id.mediacontroller_time_current);
        stringBuilder = new StringBuilder();
        // formatTime writes into stringBuilder through this formatter and clears the builder on
        // each call.
        formatter = new Formatter(stringBuilder, Locale.getDefault());

        updateNavButtons();

    }

    /**
     * A nav button is enabled only when it has a listener.
     */
    private void updateNavButtons() {
        if (nextBtn != null) {
            nextBtn.setOnClickListener(nextOnClick);
            nextBtn.setEnabled(nextOnClick != null);
        }
        if (prevBtn != null) {
            prevBtn.setOnClickListener(prevOnClick);
            prevBtn.setEnabled(prevOnClick != null);
        }
    }

    /**
     * Only disables buttons and never re-enables them; a control the player cannot support is
     * re-disabled each time setEnabled or showController runs this.
     */
    private void updateCapabilityButtons() {
        if (player != null) {
            try {
                if (pauseBtn != null && !player.canPause()) {
                    pauseBtn.setEnabled(false);
                }
                if (rewBtn != null && !player.canRewind()) {
                    rewBtn.setEnabled(false);
                }
                if (ffwdBtn != null && !player.canFastForward()) {
                    ffwdBtn.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ex) {
                // The player lacks these methods; the buttons are left as they are.
            }
        }
    }


    /**
     * With no player, every key is consumed and ignored; uniqueDown limits each action to the
     * first ACTION_DOWN, so repeats and key-ups are consumed without acting again.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (player == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // pause() toggles, so these keys start playback when paused.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                pause();
                showController(sDefaultTimeout);
                if (pauseBtn != null) {
                    pauseBtn.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !player.isPlaying()) {
                player.start();
                updatePlayBtnUI();
                showController(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && player.isPlaying()) {
                player.pause();
                updatePlayBtnUI();
                showController(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys fall through to the default handling.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key re-shows the bar and restarts its timer before normal dispatch.
        showController(sDefaultTimeout);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Truncates to whole seconds and shows hours only when non-zero: 3725000 ms gives 3725 s,
     * which formats as "1:02:05"; 65000 ms formats as "01:05".
     */
    public String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        stringBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public void fullscreen() {
        if (player == null) {
            return;
        }
        player.fullscreen();
    }


    public boolean isControllerShow() {
        return isShow;
    }

    public void showDefault() {
        showController(sDefaultTimeout);
    }

    /**
     * Returns the player position in ms, or 0 when there is no player or a drag is in progress.
     */
    public int updateProgress() {
        if (player == null || tracking) {
            return 0;
        }

        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (mediacontroller_progress != null) {
            // A zero or negative duration leaves the seek bar where it is, but the time labels
            // still update.
            if (duration > 0) {
                // Maps the position onto 0..1000, so 30000 of 120000 ms gives 250; the long math
                // avoids int overflow once position passes 2147483 ms, about 35.8 minutes.
                long pos = 1000L * position / duration;
                mediacontroller_progress.setProgress((int) pos);
            }

            // Buffer percentage 0..100 is scaled by 10 to fit the 0..1000 range.
            mediacontroller_progress.setSecondaryProgress(player.getBufferPercentage() * 10);
        }

        if (timeView != null)
            timeView.setText(formatTime(duration));
        if (time_current_View != null)
            time_current_View.setText(formatTime(position));

        return position;
    }

    /**
     * Both buttons become visible even when a listener is null; such a button stays disabled.
     */
    public void setNavListeners(View.OnClickListener next, View.OnClickListener prev) {

        nextOnClick = next;
        prevOnClick = prev;

        updateNavButtons();

        if (nextBtn != null)
            nextBtn.setVisibility(View.VISIBLE);
        if (prevBtn != null)
            prevBtn.setVisibility(View.VISIBLE);
    }

    /**
     * isShow is cleared even if the catch runs; a pending FADE_OUT is not removed and, if it fires
     * later, only hides again.
     */
    public void hide() {
        try {
            setVisibility(GONE);
            handler.removeMessages(SHOW_PROGRESS);
        } catch (IllegalArgumentException e) {
            Log.w("MediaController", "already removed");
        }
        isShow = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views exist only after inflation, so lookups and wiring happen here.
        initView(this);
    }

    /**
     * Any touch re-shows the bar, restarts the hide timer and consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        showController(sDefaultTimeout);
        return true;
    }

    /**
     * Returns false, so the trackball event is still passed on after the bar is re-shown.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showController(sDefaultTimeout);
        return false;
    }

    /**
     * Toggles between playing and paused, then syncs the play/pause icon.
     */
    public void pause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayBtnUI();
    }

    /**
     * The capability check runs after the buttons are enabled, so controls the player cannot
     * support stay disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (pauseBtn != null) {
            pauseBtn.setEnabled(enabled);
        }
        if (ffwdBtn != null) {
            ffwdBtn.setEnabled(enabled);
        }
        if (rewBtn != null) {
            rewBtn.setEnabled(enabled);
        }
        if (nextBtn != null) {
            nextBtn.setEnabled(enabled && nextOnClick != null);
        }
        if (prevBtn != null) {
            prevBtn.setEnabled(enabled && prevOnClick != null);
        }
        if (mediacontroller_progress != null) {
            mediacontroller_progress.setEnabled(enabled);
        }
        if (subtitleBtn != null) {
            // The subtitle button is always disabled here.
            subtitleBtn.setEnabled(false);
        }
        updateCapabilityButtons();
        super.setEnabled(enabled);
    }

    /**
     * Only the icons are refreshed here; progress and volume are read the next time the bar is
     * shown.
     */
    public void setMediaPlayer(IPlayer player) {
        this.player = player;
        updatePlayBtnUI();
        updateFullscreenUI();
    }

    public void setSubtitleListener(View.OnClickListener l) {
        subtitleOnClick = l;
        if (subtitleBtn != null) {
            subtitleBtn.setOnClickListener(subtitleOnClick);
            subtitleBtn.setEnabled(subtitleOnClick != null);
            subtitleBtn.setVisibility(View.VISIBLE);
        }
    }

    public void showController(int timeout) {
        // The full refresh, focus and capability check run only on a hidden-to-shown transition;
        // the icons below refresh on every call.
        if (!isShow) {
            updateProgress();
            updateVolumeUI();
            if (pauseBtn != null) {
                pauseBtn.requestFocus();
            }
            updateCapabilityButtons();
            setVisibility(View.VISIBLE);
            isShow = true;
        }

        updatePlayBtnUI();
        updateFullscreenUI();

        handler.sendEmptyMessage(SHOW_PROGRESS);

        Message msg = handler.obtainMessage(FADE_OUT);
        // A timeout of 0 schedules no FADE_OUT and leaves any FADE_OUT already queued in place.
        if (timeout != 0) {
            // Dropping the earlier FADE_OUT makes each interaction restart the countdown.
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public void updateFullscreenUI() {
        if (fullscreenBtn != null && player != null) {
            int resId = player.isFullscreen() ? R.drawable.ic_fullscreen_exit_white_24dp : R.drawable.ic_fullscreen_white_24dp;
            fullscreenBtn.setImageResource(resId);
        }
    }

    public void updatePlayBtnUI() {
        if (pauseBtn != null && player != null) {
            int resId = player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
            pauseBtn.setImageResource(resId);
        }
    }

    public void updateVolumeUI() {
        if (player == null || mediacontroller_vol_progress == null) {
            return;
        }
        float volume = player.getVolume();
        // Maps a 0..1 volume onto the 0..100 bar, so 0.35 becomes 35.
        mediacontroller_vol_progress.setProgress((int)(volume * 100));
    }


    /**
     * Runs on the thread whose Looper was current at construction; messages are ignored once the
     * controller is collected or has no player.
     */
    public static class WeakHandler extends Handler {

        private final WeakReference<MediaController> weakReference;

        public WeakHandler(MediaController t) {
            super();
            weakReference = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {

            MediaController t = weakReference.get();

            if (t == null || MediaController.getPlayer(t) == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    t.hide();
                    break;
                case SHOW_PROGRESS:
                    pos = t.updateProgress();
                    // The loop continues only while the bar is shown, not dragged and playing;
                    // otherwise showController or onStopTrackingTouch restarts it.
                    if (!MediaController.isTracking(t) && MediaController.isShowing(t) && MediaController.getPlayer(t).isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aligns the next tick to the next whole second, so at pos 12300 the delay
                        // is 700 ms and the time label changes near second boundaries.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    public class PauseClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            pause();
            showController(sDefaultTimeout);
        }
    }

    public class FullscreenClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            fullscreen();
            showController(sDefaultTimeout);
        }
    }

    /**
     * Times are in ms, as formatTime and updateProgress assume; volume is kept in 0..1 by the
     * volume listeners.
     */
    public interface IPlayer {
        boolean isPlaying();

        void start();

        void pause();

        void seekTo(int pos);

        int getCurrentPosition();

        int getDuration();

        int getBufferPercentage();

        boolean canRewind();

        boolean canFastForward();

        boolean canPause();

        void fullscreen();

        boolean isFullscreen();


        float getVolume();

        void setVolume(float volume);
    }

    /**
     * Only user changes seek, and each change seeks at once during a drag: progress 250 of a
     * 200000 ms duration seeks to 50000.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (getPlayer(MediaController.this) == null || !fromUser) {
                return;
            }
            long duration = getPlayer(MediaController.this).getDuration();
            long newposition = (duration * progress) / 1000;
            getPlayer(MediaController.this).seekTo((int) newposition);
            if (getTimeCurrentView(MediaController.this) != null) {
                getTimeCurrentView(MediaController.this).setText(formatTime((int) newposition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A one-hour timeout keeps the bar visible for the whole drag.
            showController(3600000);
            setTracking(MediaController.this, true);
            // Stops the refresh loop so it cannot move the thumb under the user's finger.
            handlerOf(MediaController.this).removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            setTracking(MediaController.this, false);
            updateProgress();
            updatePlayBtnUI();
            showController(sDefaultTimeout);

            // Restarts the refresh loop that onStartTrackingTouch stopped.
            handlerOf(MediaController.this).sendEmptyMessage(SHOW_PROGRESS);
        }
    }

    /**
     * Static accessors through which the handler and the listeners reach private state.
     */
    public static Handler handlerOf(MediaController mediaController) {
        return mediaController.handler;
    }

    public static boolean isShowing(MediaController mediaController) {
        return mediaController.isShow;
    }

    public static IPlayer getPlayer(MediaController mediaController) {
        return mediaController.player;
    }

    public static TextView getTimeCurrentView(MediaController mediaController) {
        return mediaController.time_current_View;
    }

    public static boolean isTracking(MediaController mediaController) {
        return mediaController.tracking;
    }

    public static void setTracking(MediaController mediaController, boolean b) {
        mediaController.tracking = b;
    }

    public class RewOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (getPlayer(MediaController.this) == null) {
                return;
            }
            // Steps back 5 seconds from the current position.
            int position = getPlayer(MediaController.this).getCurrentPosition() - 5 * 1000;
            getPlayer(MediaController.this).seekTo(position);
            updateProgress();
            showController(sDefaultTimeout);
        }
    }

    public class VolMinusOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (getPlayer(MediaController.this) == null) {
                return;
            }

            // Lowers volume by 0.05 and clamps at 0, so 0.03 becomes 0.
            float volume = Math.max(0, getPlayer(MediaController.this).getVolume() - 0.05f);
            getPlayer(MediaController.this).setVolume(volume);
            updateVolumeUI();
            showController(sDefaultTimeout);
        }
    }


    public class VolPlusOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (getPlayer(MediaController.this) == null) {
                return;
            }

            // Raises volume by 0.05 and clamps at 1, so 0.98 becomes 1.
            float volume = Math.min(1, getPlayer(MediaController.this).getVolume() + 0.05f);
            getPlayer(MediaController.this).setVolume(volume);
            updateVolumeUI();
            showController(sDefaultTimeout);
        }
    }

    public class ffwdOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (getPlayer(MediaController.this) == null) {
                return;
            }
            // Steps forward 15 seconds from the current position.
            int position = getPlayer(MediaController.this).getCurrentPosition() + 15 * 1000;
            getPlayer(MediaController.this).seekTo(position);

            updateProgress();
            showController(sDefaultTimeout);
        }
    }
}
