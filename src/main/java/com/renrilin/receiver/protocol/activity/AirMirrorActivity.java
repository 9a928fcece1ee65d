/*
 * Full-screen activity that shows an AirPlay mirroring session for the session id taken from its
 * intent. onCreate picks a TextureView or SurfaceView renderer, registers this activity as its
 * surface listener, and surface events are passed on to AirPlayEventBridge. A static instance,
 * guarded by instanceLock, marks the live activity; closeActive, onDestroy, onStop and WeakHandler
 * compare against it, and threads waiting on the lock are woken when it is set or cleared by
 * onCreate and onDestroy. WeakHandler applies video size and controls visibility for message 1 and
 * refreshes the FPS text every second for message 2. Users without VIP see one prompt or an ad per
 * creation.
 */
package com.renrilin.receiver.protocol.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.core.NativeAirplay;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.core.OemDetector;
import com.renrilin.receiver.protocol.handler.AirPlayReceiverInvokeHandler;
import com.renrilin.receiver.protocol.util.ApiHelper;
import com.renrilin.receiver.protocol.widget.AirMirrorSurfaceView;
import com.renrilin.receiver.protocol.widget.AirMirrorTextureView;
import com.renrilin.receiver.protocol.widget.AirPlayScreenVideoSize;
import com.renrilin.receiver.protocol.widget.InterfaceSetSurface;
import com.base.Config;
import com.base.dot.DotManager;
import com.base.event.EventBusUtil;
import com.base.util.SpHelper;
import com.base.util.time.TimeUtil;
import com.velderex.receiver.app.VeldeRexAppImpl;

import app.dial.bridge.AirPlayEventBridge;

import java.lang.ref.WeakReference;

public class AirMirrorActivity extends BaseActivity implements InterfaceSetSurface {
    /**
     * Lock for instance; notifyAll on set and clear lets threads waiting on it see the change.
     */
    public static final Object instanceLock = new Object();
    /**
     * Volatile so reads made outside the lock, in surface callbacks, onStop and the handler, see
     * the latest value.
     */
    public static volatile AirMirrorActivity instance;
    /**
     * Holds the activity weakly, so delayed messages do not keep a finished activity alive.
     */
    public final Handler handler2 = new WeakHandler(this);
    public View controlsView;
    /**
     * Stays true until onFirstFrame; onSurfaceAvailable reads it to decide whether to make its
     * second bridge call.
     */
    public boolean waitingForFirstFrame = true;
    public long sessionId;
    public TextView fpsText;
    public View surfaceView;
    public AirPlayScreenVideoSize videoView;
    public VeldeRexAppConfig config;
    /**
     * Bit 0x40 decides whether the controls view is shown when message 1 is handled.
     */
    public int statusFlags;
    public Runnable pendingTask;
    /**
     * The width, height and rotation fields are read by message 1; the size is applied only when
     * both width and height are positive.
     */
    public int videoWidth;
    public int videoHeight;
    public int videoRotation;

    /**
     * Sets BaseActivity.backPressed before taking the lock, asks the current activity to close
     * through postUiAction, and clears instance without notifying waiters; any exception is
     * logged.
     */
    public static void closeActive() {
        try {
            BaseActivity.backPressed = Boolean.TRUE;
            synchronized (instanceLock) {
                if (instance != null) {
                    instance.postUiAction();
                    instance = null;
                }
            }
        } catch (Throwable e) {
            Log.e("AirMirrorActivity", "", e);
        }

    }

    @Override
    public final void onSurfaceDestroyed() {
        // Only the current activity reports surface teardown, so a late callback from a replaced
        // activity does not end the newer session.
        if (instance == this) {
            AirPlayEventBridge.i(false, false, true);
        }
    }

    @Override
    public final void onSurfaceAvailable(Surface surface) {
        AirPlayEventBridge.e(sessionId, surface);
        // Before the first frame only the surface is handed over; once a frame has arrived, a
        // recreated surface also triggers the call with the session id alone.
        if (waitingForFirstFrame) return;
        AirPlayEventBridge.e(sessionId);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Window window = getWindow();
        // Window features must be requested before setContentView, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setBackgroundDrawable(null);

        final Intent i = getIntent();
        // Falls back to 0 when the extra is missing.
        sessionId = i.getLongExtra("session_id", 0);
        config = ((VeldeRexAppImpl) getApplication()).getConfig();
        setContentView(R.layout.activity_air_mirror);

        // TextureView is used when its preference is true (the default is true on Screeneo or when
        // rotation is supported by default), or when rotation support is on and
        // AirPlayEventBridge.ic(sessionId) returns true; otherwise SurfaceView is used.
        if (config.preferences.getBoolean("airmirror_setting_use_textureview",
                OemDetector.isScreeneo() || config.isRotationSupportedByDefault()) ||
                (config.preferences.getBoolean("airmirror_setting_support_rotation", config.isRotationSupportedByDefault()) && AirPlayEventBridge.ic(sessionId))) {
            surfaceView = new AirMirrorTextureView(this);
            ((AirMirrorTextureView) surfaceView).setSurfaceListener(this);
        } else {
            surfaceView = new AirMirrorSurfaceView(this);
            ((AirMirrorSurfaceView) surfaceView).setSurfaceListener(this);
        }

        // Both view types are cast here, so each must implement AirPlayScreenVideoSize or a
        // ClassCastException ends onCreate.
        videoView = (AirPlayScreenVideoSize) surfaceView;

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mirror_layout);
        controlsView = layout.findViewById(R.id.controls);
        fpsText = layout.findViewById(R.id.fps_text);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // -1 is the value RelativeLayout treats as true for a rule.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        // Index 0 places the video under the controls and FPS text already in the layout.
        layout.addView(surfaceView, 0, params);
        applyOverscan(this);
        // Any failure while setting the visibility listener is ignored, so setup goes on.
        try {
            if (ApiHelper.hasHideNavigationFlag) {
                surfaceView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener());
            }
        } catch (Throwable ignored) {
        }

        // FPS polling starts only when the text view exists and the setting is on; the first
        // refresh comes after 1000 ms.
        if (fpsText != null && config.preferences.getBoolean("airmirror_setting_show_fps", false)) {
            fpsText.setVisibility(View.VISIBLE);
            handler2.sendMessageDelayed(Message.obtain(handler2, 2), 1000);
        }

        synchronized (instanceLock) {
            // Set only after the views are built, so handler messages and closeActive always find
            // a finished activity; notifyAll wakes threads waiting for it to appear.
            instance = AirMirrorActivity.this;
            instanceLock.notifyAll();
        }
        DotManager.instance.trackEvent("airplay_mirror");
        EventBusUtil.postCastEvent(21);

        // Shows at most one prompt per creation: resolution first, then security. Each prompt is
        // marked shown under its date key. The ad runs only when both are already marked.
        if (Config.vip || Config.checkVipExpired()) return;
        // With neither key marked and getDateKey giving the same keys, the first creation shows
        // the resolution prompt, the second the security prompt, and the third and later ones the
        // ad.
        String migrant = TimeUtil.getDateKey("resolution_lead");
        if (!SpHelper.getInstance().getValue(Boolean.FALSE, migrant)) {
            Intent intent = new Intent("com.tv.casttv.PlayFeedbackActivity");
            intent.setPackage(getPackageName());
            intent.putExtra("dialog_key", "resolution");
            startActivity(intent);
            // Marked after launching, so the next creation with the same key moves on to the
            // security prompt.
            SpHelper.getInstance().putValue(Boolean.TRUE, migrant);
        } else {
            String s = TimeUtil.getDateKey("airplay_security_lead");
            if (!SpHelper.getInstance().getValue(Boolean.FALSE, s)) {
                Intent intent = new Intent("com.tv.casttv.PlayFeedbackActivity");
                intent.setPackage(getPackageName());
                intent.putExtra("dialog_key", "airplay_security");
                startActivity(intent);
                SpHelper.getInstance().putValue(Boolean.TRUE, s);
            } else {
                // Both prompts were already shown today, so the screen's ad runs instead.
                showAd();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("AirMirrorActivity", "onDestroy");
        DotManager.instance.trackEvent("airplay_mirror_end");

        synchronized (instanceLock) {
            // Clears instance only if it still points here, so a newer activity created before
            // this one is destroyed stays registered.
            if (instance == AirMirrorActivity.this) {
                instance = null;
                instanceLock.notifyAll();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBusUtil.postCastEvent(28);
        Log.d("AirMirrorActivity", "onStop");
        // On NovoTech devices, stopping the current activity ends the session only when the invoke
        // handler exists and its focus, pending and retry counters are all zero or below.
        if (OemDetector.isNovoTech() && instance == this) {
            AirPlayReceiverInvokeHandler invokeHandler = NativeAirplay.invokeHandler;
            if (invokeHandler != null &&
                    invokeHandler.focusState <= 0 &&
                    invokeHandler.pendingCount <= 0 &&
                    invokeHandler.retryCount <= 0) {
                AirPlayEventBridge.i(
                        false, false, true);
            }
        }
    }

    public final void onFirstFrame() {
        waitingForFirstFrame = false;
    }

    /**
     * Messages may carry an object in obj that a sender waits on; it is notified on every path,
     * including when the message is dropped.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference activityRef;

        public WeakHandler(AirMirrorActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            AirMirrorActivity activity = (AirMirrorActivity) activityRef.get();
            Object pendingMarker = message.obj;
            // Messages for a collected or replaced activity are dropped, which also ends the
            // once-a-second FPS loop for that activity.
            if (activity == null || activity != AirMirrorActivity.instance) {
                if (pendingMarker != null) {
                    synchronized (pendingMarker) {
                        pendingMarker.notifyAll();
                    }
                }
                return;
            }
            try {
                if (message.what == 1) {
                    int w = activity.videoWidth;
                    int h = activity.videoHeight;
                    int rotation = activity.videoRotation;
                    int flags = activity.statusFlags;

                    if (w > 0 && h > 0) {
                        activity.videoView.onVideoSizeChanged(w, h, rotation);
                    }

                    if (activity.controlsView != null) {
                        // Example: flags 0x41 keep bit 0x40 set and show the controls; flags 0x01
                        // hide them with GONE.
                        activity.controlsView.setVisibility((flags & 0x40) == 0x40 ? View.VISIBLE : View.GONE);
                    }
                } else if (message.what == 2) {
                    String fps = AirPlayEventBridge.ic(true, true);
                    // A null result is shown as empty text.
                    fps = fps == null ? "" : fps;
                    activity.fpsText.setText(fps);
                    activity.handler2.sendMessageDelayed(Message.obtain(activity.handler2, 2), 1000);
                }
            } catch (Throwable e) {
                Log.e("AirMirrorActivity", "", e);
            }

            // Notified after the work and also after a caught exception, so a waiting sender is
            // never left blocked.
            if (pendingMarker != null) {
                synchronized (pendingMarker) {
                    pendingMarker.notifyAll();
                }
            }
        }
    }

    public class ApiCheckRunnable implements Runnable {
        @Override
        public final void run() {
            boolean layoutStable = ApiHelper.hasLayoutStableFlag;
        }
    }

    public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        public SystemUiVisibilityListener() {
        }

        @Override
        public final void onSystemUiVisibilityChange(int visibility) {
        }
    }
}
