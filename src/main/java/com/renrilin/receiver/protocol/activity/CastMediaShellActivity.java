/*
 * Hosts a cast receiver web app in a full-screen WebView, loading the URL, app id and session id
 * passed in the launching intent. MyWebViewClient reacts to page loads by starting ad playback or
 * injecting the CastBridge script, and CastChromeClient grants protected media and closes the
 * screen on window.close. The live activity is published in the static instance under lock, so
 * finishSession can end it from another thread. onDestroy tears down the WebView and clears
 * instance only if it still points to this activity.
 */
package com.renrilin.receiver.protocol.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.core.OemDetector;
import com.renrilin.receiver.protocol.util.ApiHelper;
import com.base.Config;
import com.base.dot.DotManager;
import com.base.event.EventBusUtil;
import com.base.util.SpHelper;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.tv.common.ad.AdManager;

import app.dial.bridge.CastBridge;

import unnamed.AdCallbackStub;
import unnamed.DialogButtonListener;
import unnamed.AdCallbackAdapter;
import unnamed.WebViewTask;

public class CastMediaShellActivity extends BaseActivity {
    private static final String TAG = "CastMediaShellActivity";
    public static final Object lock;
    public long sessionId;
    /**
     * Cleared in onPageStarted and set when an injection is queued, so the script is evaluated at
     * most once per page load.
     */
    public boolean scriptInjectPending;
    /**
     * Set the first time a receiver framework script is requested and never cleared here, so that
     * task is posted only once per activity.
     */
    public boolean scriptInjected;
    public String appId;
    public ViewGroup container;
    public WebView webView;
    public String webAppUrl;
    public VeldeRexAppConfig config;
    public static volatile CastMediaShellActivity instance;

    /**
     * While true, onPause and onResume leave the WebView running; nothing shown here sets it back
     * to false.
     */
    public boolean adShowing = false;


    public class MyWebViewClient extends WebViewClient {
        public static final int DEFAULT_FLAG = 0;
        public final CastMediaShellActivity activity = CastMediaShellActivity.this;

        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            Log.d(TAG, "onPageStarted" + str);
            // Re-arms script injection for the page that is now starting.
            scriptInjectPending = false;
        }

        public void onPageFinished(final WebView webView, String str) {
            super.onPageFinished(webView, str);
            Log.d(TAG, "onPageFinished " + str);

            if (!TextUtils.isEmpty(str)) {
                if (str.contains("watch/ads")) {
                    // For VIP users the ad branch returns at once, which also skips the script
                    // injection below for this page.
                    if (Config.vip || Config.checkVipExpired()) {
                        if ((Boolean) SpHelper.getInstance().getValue(Boolean.FALSE, "youtube_ads")) {
                            runOnUiThread(new WebViewTask(webView));
                        }
                        return;
                    } else {
                        // Set before startAdPlay so that lifecycle callbacks fired while the ad
                        // covers the screen do not pause the WebView.
                        adShowing = true;
                        AdManager.Companion.startAdPlay(CastMediaShellActivity.this, true, true,
                                (ViewGroup) findViewById(R.id.ad_container), new AdCallbackAdapter(this, (byte) 1), false, "video_cast");
                    }
                } else if (str.contains("watch/loading")) {
                    AdManager.Companion.startAdPlay(CastMediaShellActivity.this, true, false,
                            (ViewGroup) findViewById(R.id.ad_container), new AdCallbackStub((byte) 1), true, "video_cast");
                }
            }

            // Inject the receiver script once per page load for the configured cast app
            if (config.isScriptInjectEnabled() && "YOUR_CAST_APP_ID".equals(appId)) {
                // Only one injection is queued even if onPageFinished fires more than once for the
                // same load.
                if (!scriptInjectPending) {
                    scriptInjectPending = true;
                    // Posted to the WebView's thread because evaluateJavascript must run on the UI
                    // thread; a failure is only logged.
                    webView.post(new Runnable() {
                        public void run() {
                            Log.d(TAG, "m7315c");
                            Log.d(TAG, "m7323Z");
                            try {
                                webView.evaluateJavascript(CastBridge.i(), null);
                            } catch (Throwable throwable) {
                                Log.e(TAG, "", throwable);
                            }
                        }
                    });
                }
            }

        }

        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            Log.d(TAG, "shouldInterceptRequest " + url);
            if (!scriptInjected) {
                // shouldInterceptRequest runs off the UI thread, so the work is posted to the
                // WebView rather than run here; returning the default keeps the request loading
                // normally.
                if (url.endsWith("cast_receiver.js") || url.endsWith("cast_receiver_framework.js")) {
                    scriptInjected = true;
                    webView.post(new WebViewTask(this, webView, (byte) 0));
                }
            }
            return super.shouldInterceptRequest(webView, url);
        }

        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            // Returning true stops the WebView from handling any key, leaving every key on Alpine
            // devices to the activity.
            if (OemDetector.isAlpine()) {
                return true;
            }
            return super.shouldOverrideKeyEvent(webView, keyEvent);
        }

        public void onReceivedError(WebView webView, int i, String str, String str2) {
            // Any load error replaces the page with a blank one instead of showing the WebView's
            // error page.
            webView.loadUrl("about:blank");
        }
    }

    public class CastChromeClient extends WebChromeClient {
        public void onCloseWindow(WebView webView) {
            // A page calling window.close ends the screen through postUiAction, the same path the
            // error dialog uses.
            postUiAction();
        }

        public void onPermissionRequest(PermissionRequest permissionRequest) {
            // Grants only PROTECTED_MEDIA_ID, even when other resources are requested too;
            // requests without it go to the default handler, which denies them.
            for (String str : permissionRequest.getResources()) {
                if ("android.webkit.resource.PROTECTED_MEDIA_ID".equals(str)) {
                    permissionRequest.grant(new String[]{"android.webkit.resource.PROTECTED_MEDIA_ID"});
                    return;
                }
            }
            super.onPermissionRequest(permissionRequest);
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
        // Hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Window window = getWindow();
        // No title bar, fullscreen and keep the screen on; requestFeature must run
        // before setContentView or it throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.buttonBrightness = 0.0f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(null);
        // A missing session_id gives 0, the same value finishSession treats as matching any
        // session.
        sessionId = getIntent().getLongExtra("session_id", 0);
        appId = getIntent().getStringExtra("CAST_APP_ID");
        webAppUrl = getIntent().getStringExtra("CAST_WEB_APP_URL");
        VeldeRexAppImpl.getMediaApp().getAirReceiverProcess();
        config = ((VeldeRexAppImpl) getApplication()).getConfig();


        try {
            // A failure while inflating or setting up the WebView shows a non-cancelable dialog
            // instead of crashing; the activity is still registered as instance below.
            setContentView(R.layout.activity_webbrowser);
            initWebView();
            Log.d(TAG, "loadUrl(" + webAppUrl + ")");
            webView.loadUrl(webAppUrl);
        } catch (Exception exception) {
            new AlertDialog.Builder(this).setMessage(exception.getMessage()).setCancelable(false). //
                    setNegativeButton(R.string.lable_ok, new DialogButtonListener(this, (byte) 2)).create().show();
        }
        synchronized (lock) {
            // Published only after loading has started, so waiters see an activity whose WebView
            // exists unless setup failed.
            instance = this;
            lock.notifyAll();
        }
        DotManager.INSTANCE.trackWithCategory("cast_connect", "activity", "CastMediaShell");
        EventBusUtil.postCastEvent(42);

        showAd();
    }

    public void onDestroy() {
        super.onDestroy();
        DotManager.INSTANCE.trackEvent("cast_disconnect");
        EventBusUtil.postCastEvent(43);
        if (webView != null) {
            webView.stopLoading();
            // The WebView is detached from its parent before destroy and then nulled, so later
            // onPause or onResume calls skip it.
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        synchronized (lock) {
            // Only the registered activity hands its session id to CastBridge.j and clears
            // instance; an older activity destroyed after a newer one registered leaves the newer
            // one in place.
            if (instance == this) {
                CastBridge.j(sessionId);
                instance = null;
                lock.notifyAll();
            }
        }
    }

    public static void finishSession(long j) {
        try {
            backPressed = Boolean.valueOf(true);
            synchronized (lock) {
                // A j of 0 finishes whichever session is showing; any other value must match
                // sessionId. Because instance is cleared here, the onDestroy that follows finds
                // instance != this and skips its CastBridge.j call and notifyAll.
                if (instance != null && (j == 0 || instance.sessionId == j)) {
                    instance.finish();
                    instance = null;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * The error dialog's button closes the screen, as YouTubeDialActivity's does.
     */
    public void onDialogConfirmed() {
        postUiAction();
    }

    public void initWebView() {
        container = (ViewGroup) findViewById(R.id.content);
        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(0);
        WebSettings settings = webView.getSettings();
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Local file access is turned off, while JavaScript, DOM storage and databases stay on for
        // the receiver app.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // -1 is LOAD_DEFAULT and 0 for mixed content is MIXED_CONTENT_ALWAYS_ALLOW, so HTTP
        // resources load inside HTTPS pages.
        settings.setCacheMode(-1);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Media may start without a touch, since a receiver screen gets no user gesture to start
        // playback.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(0);
        // The session id is added in hex, so session 255 appears as ff; a missing appId appears as
        // null.
        settings.setUserAgentString("Mozilla/5.0 (X11; Linux armv7l) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.58 Safari/537.36 CrKey/1.29.104827 MirrCast(" + appId + "," + Long.toHexString(sessionId) + ")");
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new CastChromeClient());
        webView.requestFocus();
        boolean stableLayout = ApiHelper.hasLayoutStableFlag;
        applyOverscan(this);

    }

    public void onPause() {
        super.onPause();
        // While an ad is showing the WebView is neither paused nor resumed, so its page keeps
        // running behind the ad.
        if (!adShowing && webView != null)
            webView.onPause();
    }

    public void onResume() {
        super.onResume();
        if (!adShowing && webView != null)
            webView.onResume();
    }
}
