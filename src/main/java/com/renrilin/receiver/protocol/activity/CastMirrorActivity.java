/*
 * Shows incoming screen mirroring on an AirMirrorSurfaceView placed behind a loading view and an
 * optional frame rate label. Surface callbacks pass the drawing surface, or null when it is gone,
 * to CastBridge with the session id. WeakHandler runs UI work posted to it and notifies the
 * message object once done, so a thread waiting on that object is released whether or not the work
 * ran. The current activity is held in the static instance under lock, which finishMirror uses to
 * close the screen from outside.
 */
package com.renrilin.receiver.protocol.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.core.OemDetector;
import com.renrilin.receiver.protocol.util.ApiHelper;
import com.renrilin.receiver.protocol.widget.AirMirrorSurfaceView;
import com.renrilin.receiver.protocol.widget.InterfaceSetSurface;
import com.base.dot.DotManager;
import com.base.event.EventBusUtil;
import com.velderex.receiver.app.VeldeRexAppImpl;

import app.dial.bridge.CastBridge;

import java.lang.ref.WeakReference;

public class CastMirrorActivity extends BaseActivity implements InterfaceSetSurface {
    private static final String TAG = "CastMirrorActivity";
    public static final Object lock;
    public static volatile CastMirrorActivity instance;
    /**
     * Created along with the activity, so the fps loop started in onCreate can use it.
     */
    public final Handler handler4 = new WeakHandler(this);
    public TextView fpsView;
    public AirMirrorSurfaceView surfaceView;
    /**
     * The view that size changes go to; onCreate sets it to surfaceView.
     */
    public AirMirrorSurfaceView activeSurfaceView;
    public View loadingView;
    public VeldeRexAppConfig config;
    public long sessionId;
    public Runnable pendingAction;
    public Boolean surfaceReady = false;
    public int videoHeight;
    public int videoRotation;
    public int videoWidth;

    public class NoopRunnable implements Runnable {
        public void run() {
            boolean stableLayout = ApiHelper.hasLayoutStableFlag;
        }

    }

    public static class WeakHandler extends Handler {
        /**
         * Held weakly so delayed messages queued on this handler do not keep a destroyed activity
         * alive.
         */
        public final WeakReference activityRef;

        public WeakHandler(CastMirrorActivity activity) {
            super();

            this.activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message message) {
            final CastMirrorActivity activity = (CastMirrorActivity) this.activityRef.get();
            Object obj = message.obj;
            // For a stale or collected activity the work is skipped, but obj is still notified so
            // a sender waiting on it does not block forever.
            if (activity == null || activity != CastMirrorActivity.instance) {
                if (obj != null) {
                    synchronized (obj) {
                        obj.notifyAll();

                    }
                }
                return;
            }
            try {
                switch (message.what) {
                    case 1:
                        int iWidth = activity.videoWidth;
                        int iHeight = activity.videoHeight;
                        int iVideoRotation = activity.videoRotation;
                        // Sizes of zero, as before any video size is known, are ignored rather
                        // than passed to the surface view.
                        if (iWidth > 0 && iHeight > 0) {
                            activity.activeSurfaceView.onVideoSizeChanged(iWidth, iHeight, iVideoRotation);
                            break;
                        }
                        break;
                    case 2:
                        String str = CastBridge.ic(true, true);
                        // A null result shows as an empty label.
                        if (str == null) {
                            str = "";
                        }
                        activity.fpsView.setText(str);
                        // Re-posts itself every 1000 ms; the loop stops once this activity is no
                        // longer instance, because the check above returns before re-posting.
                        activity.handler4.sendMessageDelayed(Message.obtain(activity.handler4, 2), 1000);
                        break;
                }
            } catch (Throwable th) {
                Log.e(CastMirrorActivity.TAG, "", th);
            }
            if (obj != null) {
                synchronized (obj) {
                    obj.notifyAll();
                }
            }
        }

    }

    @Override
    public void exitPlayback() {
        // Only the registered activity passes its session id on, so a screen already replaced by a
        // newer one does nothing.
        if (instance == this) {
            CastBridge.j(this.sessionId);
        }
    }

    static {
        // lock guards instance, and notifyAll wakes any thread waiting on lock for instance to
        // change.
        lock = new Object();
        instance = null;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setBackgroundDrawable(null);
        this.sessionId = getIntent().getLongExtra("session_id", 0);
        this.config = ((VeldeRexAppImpl) getApplication()).getConfig();
        setContentView(R.layout.fragment_license);

        this.surfaceView = new AirMirrorSurfaceView(this);
        this.surfaceView.setSurfaceListener(this);
        this.activeSurfaceView = this.surfaceView;
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content);
        this.loadingView = layout.findViewById(R.id.loading);
        this.fpsView = (TextView) layout.findViewById(R.id.fps);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // The view fills the parent (-1 is MATCH_PARENT), and rule 13 with -1 centers it in the
        // parent.
        layoutParams.addRule(13, -1);
        // Index 0 puts the surface under the loading and fps views already in the layout.
        layout.addView(this.surfaceView, 0, layoutParams);
        applyOverscan(this);
        if (ApiHelper.hasHideNavigationFlag) {
            try {
                // Listener intentionally does nothing
                this.surfaceView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    public void onSystemUiVisibilityChange(int visibility) {
                    }
                });
            } catch (Throwable throwable) {
            }
        }
        // The fps label and its once-per-second refresh start only when the
        // airmirror_setting_show_fps preference is true.
        if (this.fpsView != null && this.config.preferences.getBoolean("airmirror_setting_show_fps", false)) {
            this.fpsView.setVisibility(View.VISIBLE);
            this.handler4.sendMessageDelayed(Message.obtain(this.handler4, 2), 1000);
        }
        synchronized (lock) {
            instance = this;
            lock.notifyAll();
        }
        DotManager.INSTANCE.trackEvent("cast_mirror");
        EventBusUtil.postCastEvent(44);
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        DotManager.INSTANCE.trackEvent("cast_mirror_end");
        EventBusUtil.postCastEvent(45);
        synchronized (lock) {
            // Cleared only if still registered, so destroying an old activity does not unregister
            // a newer one.
            if (instance == this) {
                instance = null;
                lock.notifyAll();
            }
        }
    }

    public static void finishMirror() {
        try {
            backPressed = Boolean.valueOf(true);
            synchronized (lock) {
                if (instance != null) {
                    // Closes through postUiAction rather than finish; since instance is nulled
                    // here, the later onDestroy finds instance != this and skips its notifyAll.
                    instance.postUiAction();
                    instance = null;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // On NovoTech devices the session id goes to CastBridge.j whenever the screen stops,
        // without the instance check that exitPlayback makes.
        if (OemDetector.isNovoTech()) {
            CastBridge.j(this.sessionId);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        // Each new surface is passed with the session id; onSurfaceDestroyed makes the same call
        // with null.
        CastBridge.i(this.sessionId, surface);
    }

    @Override
    public void onSurfaceDestroyed() {
        CastBridge.i(this.sessionId, (Surface) null);
    }
}
