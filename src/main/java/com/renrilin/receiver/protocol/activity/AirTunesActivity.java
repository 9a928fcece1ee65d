/*
 * Shows a full-screen "now playing" screen for audio streams. It displays title, artist, album,
 * artwork and elapsed and duration times, and forwards media keys to AirPlayEventBridge. Other
 * threads write the static metadata fields and call ensureShown, which starts the activity and
 * blocks on LOCK until onCreate registers the new instance. Updates go through WeakHandler:
 * message 1 redraws the metadata and message 2 redraws the progress. Progress then reschedules
 * itself every second until onDestroy clears the queue. Only the activity currently held in
 * instance reacts to messages, key commands and exitPlayback.
 */
package com.renrilin.receiver.protocol.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.core.NativeAirplay;
import com.renrilin.receiver.protocol.handler.AirPlayReceiverInvokeHandler;
import com.renrilin.receiver.protocol.util.ApiHelper;
import com.velderex.receiver.app.VeldeRexAppImpl;

import app.dial.bridge.AirPlayEventBridge;

import java.lang.ref.WeakReference;

import unnamed.StringConcat;

public class AirTunesActivity extends BaseActivity {
    public static String title;
    public static Bitmap artwork;
    /**
     * Volatile because the handler, key and exit paths read it without holding LOCK; writes happen
     * under LOCK so that waiters in ensureShown can be notified.
     */
    public static volatile AirTunesActivity instance;
    public ImageView artworkView;
    public TextView titleView;
    public TextView artistView;
    public TextView albumView;
    public TextView elapsedView;
    public TextView remainingView;
    public ProgressBar progressBar;
    public TextView fpsView;
    public View rootView;
    public final Handler uiHandler = new WeakHandler(this);
    public Runnable systemUiRunnable;
    public boolean showFps;
    public static String artist = null;
    public static String album = null;
    /**
     * Monitor for handing over instance: ensureShown waits on it, and onCreate and onDestroy
     * notify it after changing instance.
     */
    public static final Object LOCK = new Object();

    /**
     * A stale instance that is finishing is treated as absent. Each attempt waits up to 7 s, so a
     * caller can block for about 21 s before giving up with an error log. LOCK.wait releases the
     * monitor, which lets onCreate take it, set instance and wake this loop early.
     */
    public static void ensureShown() {
        try {
            synchronized (LOCK) {
                if (VeldeRexAppImpl.getMediaApp().getConfig().preferences.getBoolean("airreceiver_airtunes_hide_ui", false)) {
                    return;
                }
                if (instance == null || instance.isFinishing()) {
                    instance = null;
                    // Start the activity and wait for onCreate to register it, up to three attempts.
                    int i = 3;
                    while (instance == null) {
                        if (i <= 0) {
                            break;
                        }
                        i--;
                        Context mediaApp = VeldeRexAppImpl.getMediaApp();
                        Intent intent = new Intent(mediaApp, AirTunesActivity.class);
                        // The context is the application rather than an activity, so the platform
                        // requires a new task for the launch.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mediaApp.startActivity(intent);
                        try {
                            LOCK.wait(7000L);
                        } catch (InterruptedException ex) {
                            Log.d("AirTunesActivity", "", ex);
                        }
                    }
                    if (instance == null) {
                        Log.e("AirTunesActivity", "Failed to initialize AirTunesActivity");
                    }
                }
            }
        } catch (Throwable t) {
            Log.e("AirTunesActivity", "", t);
        }
    }

    // Delivers the message on the handler's thread; when it carries a lock object, waits until it was handled.
    public static void dispatchAndWait(Handler handler, Message message) {
        if (Looper.myLooper() == handler.getLooper()) {
            handler.dispatchMessage(message);
            return;
        }
        Object obj = message.obj;
        if (obj == null) {
            handler.sendMessage(message);
            return;
        }
        // The monitor is taken before sending so that WeakHandler cannot call notifyAll before
        // this thread is waiting; otherwise the notification would be lost and the caller would
        // sleep the full 7 s.
        synchronized (obj) {
            handler.sendMessage(message);
            try {
                message.obj.wait(7000L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pads minutes and seconds to two digits, does not wrap minutes at 60, and puts the sign in
     * front. For example, -75 becomes "-01:15" and 3725 becomes "62:05".
     */
    public static String formatTime(int seconds) {
        String sign = seconds >= 0 ? "" : "-";
        int abs = Math.abs(seconds);
        int minutes = abs / 60;
        int rest = abs % 60;
        return StringConcat.concatQuad(sign, (minutes >= 10 ? "" : "0") + String.valueOf(minutes), ":", (rest >= 10 ? "" : "0") + String.valueOf(rest));
    }

    @Override
    public final void exitPlayback() {
        // Ignores calls from an activity that has already been replaced, so an old screen cannot
        // end the current session.
        if (instance != this) {
            return;
        }
        AirPlayReceiverInvokeHandler invokeHandler = NativeAirplay.invokeHandler;
        AirPlayEventBridge.i(false, true, false);
    }

    public class OverscanRunnable implements Runnable {
        @Override
        public final void run() {
            boolean supported = ApiHelper.hasLayoutStableFlag;
        }
    }

    /**
     * Holds the activity weakly so that delayed progress messages do not keep a destroyed activity
     * in memory.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference<AirTunesActivity> activityRef;

        public WeakHandler(AirTunesActivity airTunesActivity) {
            this.activityRef = new WeakReference<>(airTunesActivity);
        }

        @Override
        public final void handleMessage(Message message) {
            AirTunesActivity airTunesActivity = this.activityRef.get();
            Object obj = message.obj;
            // Messages for an activity that is gone or no longer current are dropped. Any lock
            // object is still notified, so a caller in dispatchAndWait is released at once instead
            // of timing out.
            if (airTunesActivity != null && airTunesActivity == AirTunesActivity.instance) {
                try {
                    switch (message.what) {
                        case 1:
                            airTunesActivity.updateMetadata();
                            break;
                        case 2:
                            airTunesActivity.updateProgress();
                            break;
                    }
                } catch (Throwable t) {
                    Log.e("AirTunesActivity", "", t);
                }
                if (obj != null) {
                    synchronized (obj) {
                        obj.notifyAll();
                    }
                    return;
                }
                return;
            }
            if (obj != null) {
                synchronized (obj) {
                    obj.notifyAll();
                }
            }
        }
    }

    public final void updateProgress() {
        try {
            AirPlayReceiverInvokeHandler invokeHandler = NativeAirplay.invokeHandler;
            // Adding 0.5 before the int cast rounds non-negative values to the nearest second; for
            // example, 12.6 becomes 13.
            int elapsed = (int) (AirPlayEventBridge.g() + 0.5d);
            int duration = (int) (AirPlayEventBridge.f() + 0.5d);
            this.elapsedView.setText(formatTime(elapsed));
            this.remainingView.setText(formatTime(duration));
            int max = this.progressBar.getMax();
            if (duration > 0) {
                // Scales elapsed into the bar's range. With max 100, elapsed 30 and duration 120
                // this gives 25. A duration of 0 or less leaves the bar empty, which avoids
                // division by zero.
                this.progressBar.setProgress((max * elapsed) / duration);
            } else {
                this.progressBar.setProgress(0);
            }
            if (this.fpsView != null && this.showFps) {
                String fpsText = AirPlayEventBridge.ic(false, true);
                this.fpsView.setText(fpsText == null ? "" : fpsText);
            }
            // Dropping any queued tick first keeps just one pending message 2, so calls from
            // updateMetadata do not start parallel one-second loops.
            this.uiHandler.removeMessages(2);
            this.uiHandler.sendMessageDelayed(this.uiHandler.obtainMessage(2), 1000L);
        } catch (Throwable t) {
            Log.e("AirTunesActivity", Log.getStackTraceString(t));
        }
    }

    /**
     * Reads each static field once into a local so that a concurrent writer cannot change a value
     * between the null check and its use. Null text shows as empty, and missing artwork shows the
     * placeholder drawable. The closing updateProgress call also starts the one-second progress
     * loop.
     */
    public final void updateMetadata() {
        String currentTitle = title;
        String currentArtist = artist;
        String currentAlbum = album;
        Bitmap bitmap = artwork;
        this.titleView.setText(currentTitle == null ? "" : currentTitle);
        this.artistView.setText(currentArtist == null ? "" : currentArtist);
        this.albumView.setText(currentAlbum == null ? "" : currentAlbum);
        if (bitmap != null) {
            this.artworkView.setImageBitmap(bitmap);
        } else {
            this.artworkView.setImageResource(R.drawable.icon_image_place_music);
        }
        updateProgress();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Window window = getWindow();
        // The platform requires requestFeature to run before setContentView, so this must stay
        // ahead of the layout inflation below.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.buttonBrightness = 0.0f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);
        setContentView(R.layout.activity_airtunes);
        this.rootView = findViewById(R.id.layout);
        this.titleView = (TextView) findViewById(R.id.title);
        this.artistView = (TextView) findViewById(R.id.artist);
        this.albumView = (TextView) findViewById(R.id.album);
        this.artworkView = (ImageView) findViewById(R.id.artwork);
        this.elapsedView = (TextView) findViewById(R.id.time_elapsed);
        this.remainingView = (TextView) findViewById(R.id.time_remaining);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.fpsView = (TextView) findViewById(R.id.fps);
        this.showFps = VeldeRexAppImpl.getMediaApp().getConfig().preferences.getBoolean("airmirror_setting_show_fps", false);
        if (this.fpsView != null && this.showFps) {
            this.fpsView.setVisibility(View.VISIBLE);
        }
        applyOverscan(this);
        try {
            if (ApiHelper.hasHideNavigationFlag) {
                this.rootView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener());
            }
        } catch (Throwable ignored) {
        }
        updateMetadata();
        // Registration comes last, so waiters in ensureShown and messages accepted by WeakHandler
        // only ever see an activity whose views are already bound.
        synchronized (LOCK) {
            instance = this;
            LOCK.notifyAll();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the queue ends the one-second progress loop and discards metadata requests
        // aimed at this activity.
        this.uiHandler.removeCallbacksAndMessages(null);
        synchronized (LOCK) {
            // A newer activity may already be registered, for example one launched by ensureShown
            // while this one was finishing. Only clearing our own entry keeps that newer
            // registration intact.
            if (instance == this) {
                instance = null;
                LOCK.notifyAll();
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        String command = null;
        switch (keyCode) {
            case 85:
                command = "playpause";
                break;
            case 89:
                command = "previtem";
                break;
            case 90:
                command = "nextitem";
                break;
        }
        // Any of the three mapped key codes is consumed only by the current instance. Other keys,
        // and keys pressed on a stale screen, fall through to BaseActivity's handling.
        if (command != null && instance == this) {
            AirPlayReceiverInvokeHandler invokeHandler = NativeAirplay.invokeHandler;
            AirPlayEventBridge.ib(command);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public final void onSystemUiVisibilityChange(int visibility) {
        }
    }
}
