/*
 * Shows the YouTube TV web page full screen in a WebView and loads it with data handed over from
 * outside. launchWithPayload either posts the data to the running activity's handler or starts a
 * new activity with the data as intent extras, then waits on lock until onCreate publishes
 * instance. loadPayload builds the page address from the two strings and loads it only when it
 * differs from currentUrl. The web clients reset and set playbackStarted around each page load,
 * grant protected media playback to the page, and call showAd when a non-VIP user's page requests
 * ad stats.
 */
package com.renrilin.receiver.protocol.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrilin.receiver.protocol.core.OemDetector;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.base.Config;
import com.base.dot.DotManager;
import com.tv.casttv.R;
import com.velderex.receiver.app.VeldeRexAppImpl;

import unnamed.ConnectCallbackTask;
import unnamed.StringConcat;
import unnamed.WebViewTask;

public class YouTubeDialActivity extends BaseActivity {
    /**
     * The live activity. onCreate publishes it and onDestroy clears it, both under lock; it is
     * volatile so launchWithPayload can read it once without the lock.
     */
    public static volatile YouTubeDialActivity instance = null;
    /**
     * Monitor for instance: launchWithPayload waits on it, and onCreate notifies it once the new
     * activity is ready.
     */
    public static final Object lock = new Object();

    public WebView webView;
    public ViewGroup webContainer;
    /**
     * Created with the activity on the main thread, so runnables posted here run loadPayload on
     * the UI thread.
     */
    public final Handler mainHandler = new Handler();

    public VeldeRexAppConfig config;
    /**
     * Cleared when a page starts and set when the autoplay task is posted, so that task is posted
     * at most once per page load.
     */
    public boolean playbackStarted;
    /**
     * Address last passed to loadUrl; null until the first load.
     */
    public String currentUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Window features must be requested before setContentView, which is why the window is set
        // up before the layout is inflated.
        final Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A button brightness of 0 turns the key backlight off while this window is shown.
        layoutParams.buttonBrightness = 0;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(null);

        config = ((VeldeRexAppImpl) getApplication()).getConfig();

        try {
            setContentView(R.layout.youtube_dial_activity);
            initWebView();

            final String payload = getIntent().getStringExtra("YOUTUBE_DIAL_PAYLOAD");
            final String additionalQuery = getIntent().getStringExtra("YOUTUBE_DIAL_ADDITIONAL_DATA_URL");
            // Intent extras carry the data only on a fresh launch; data for a running activity
            // arrives through LoadUrlRunnable instead.
            loadPayload(payload, additionalQuery);
        } catch (Exception e) {
            // Any failure in inflation, WebView setup or the first load ends in this dialog.
            // setCancelable(false) means back can't dismiss it, and its OK button calls
            // postUiAction through YouTubeDialActivity$1.
            new AlertDialog.Builder(this).setMessage(e.getMessage()).setCancelable(false).setNegativeButton(android.R.string.ok, new YouTubeDialActivity$1(this)).create().show();
        }

        // This also runs after a failure above, so a waiting launchWithPayload is released in
        // either case; notifyAll ends its lock.wait early.
        synchronized (lock) {
            instance = this;
            lock.notifyAll();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The WebView is detached from its container before destroy. The field is nulled so that
        // onPause and onResume skip it.
        if (webView != null) {
            webView.stopLoading();
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }

        synchronized (lock) {
            // Clears only its own entry, so a late destroy of an older activity can't erase a
            // newer instance.
            if (instance != null && instance == this) {
                instance = null;
                lock.notifyAll();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }
    }

    public final void initWebView() {
        webContainer = findViewById(R.id.webview_container);
        webView = findViewById(R.id.webView);
        // Fully transparent ARGB; onCreate also removes the window background.
        webView.setBackgroundColor(0x00000000);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Scripts may open windows; a window the page closes reaches onCloseWindow, which calls
        // postUiAction.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Tizen 2.3) AppleWebKit/538.1 (KHTML, like Gecko)Version/2.3 TV " + "Safari/538.1");

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.requestFocus();

        BaseActivity.applyOverscan(this);
    }

    /**
     * Builds the YouTube TV address from the two query strings and loads it. webView must already
     * be set by initWebView.
     */
    public final void loadPayload(String payload, String additionalQueryString) {
        final String url;
        // Null and empty count alike. For payload a=1 and extra b=2, the four pieces passed are
        // the base, a=1, & and b=2. With only one string, it follows the ?; with neither, the bare
        // address is used.
        if (TextUtils.isEmpty(payload) || TextUtils.isEmpty(additionalQueryString)) {
            if (TextUtils.isEmpty(payload)) {
                if (TextUtils.isEmpty(additionalQueryString)) {
                    url = "https://www.youtube.com/tv";
                } else {
                    url = StringConcat.concatPair("https://www.youtube.com/tv?", additionalQueryString);
                }
            } else {
                url = StringConcat.concatPair("https://www.youtube.com/tv?", payload);
            }
        } else {
            url = StringConcat.concatQuad("https://www.youtube.com/tv?", payload, "&", additionalQueryString);
        }

        // Compared with regard to case. A repeated launch with the same data does not reload
        // the page.
        if (!url.equals(currentUrl)) {
            currentUrl = url;
            Log.d("YouTubeDialActivity", "loadUrl(" + currentUrl + ")");
            webView.loadUrl(currentUrl);
        }
    }

    public class MyWebViewClient extends WebViewClient {
        public final static int defaultMode = 0;

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("YouTubeDialActivity", "onPageStarted" + url);
            playbackStarted = false;

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            Log.d("YouTubeDialActivity", "onPageFinished " + currentUrl);
            // Counted on every onPageFinished call, not once per launch.
            DotManager.instance.trackEvent("dial_play");

            // Posted to the view so it runs after this callback returns. playbackStarted keeps
            // later finish calls for the same load from posting it again.
            if (config.isAutoPlay() && !playbackStarted) {
                playbackStarted = true;
                view.post(new WebViewTask(this, view, (byte) 2));
            }

            super.onPageFinished(view, url);
        }

        @Override
        public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // When OemDetector.isAlpine() is true, returning true makes the WebView leave every
            // key event to the host app.
            if (OemDetector.isAlpine()) {
                return true;
            }
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.d("YouTubeDialActivity", "new shouldInterceptRequest " + request.getUrl().toString());
            // The default implementation passes the URL string to the overload below, so the ad
            // check also covers requests arriving here.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.d("YouTubeDialActivity", "shouldInterceptRequest " + url);
            // This runs on a WebView background thread, not the UI thread. The ad is shown only
            // when the URL contains stats/ads, Config.vip is false and checkVipExpired returns
            // false.
            if (!TextUtils.isEmpty(url) && url.contains("stats/ads") && !Config.vip && !Config.checkVipExpired()) {
                showAd();
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The failed page is replaced by a blank one before a task is posted to the UI thread.
            view.loadUrl("about:blank");
            runOnUiThread(new ConnectCallbackTask((byte) 1));
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public final void onCloseWindow(WebView window) {
            // A page that closes its window leads to the same postUiAction call as the error
            // dialog's button.
            postUiAction();
        }

        @Override
        public final void onPermissionRequest(PermissionRequest request) {
            // Grants only protected media identification, even when other resources are requested
            // too. If that resource isn't requested, the default handling denies the request.
            final String[] requestedResources = request.getResources();
            for (String res : requestedResources) {
                if (!"android.webkit.resource.PROTECTED_MEDIA_ID".equals(res)) {
                    continue;
                }
                request.grant(new String[]{"android.webkit.resource.PROTECTED_MEDIA_ID"});
                return;
            }
            super.onPermissionRequest(request);
        }
    }

    /**
     * Carries new data to the UI thread. It reads instance when it runs, not when it is posted,
     * and drops the data if no activity exists by then.
     */
    public static class LoadUrlRunnable implements Runnable {
        public final String payload, additionalDataUrl;

        public LoadUrlRunnable(String payload, String additionalDataUrl) {
            this.payload = payload;
            this.additionalDataUrl = additionalDataUrl;
        }

        @Override
        public final void run() {
            final YouTubeDialActivity activity = instance;
            if (activity != null) {
                activity.loadPayload(payload, additionalDataUrl);
            }
        }
    }

    /**
     * Reuses a running activity by posting the data to it. Otherwise it starts a new task with the
     * data as extras and blocks the caller until onCreate publishes instance, for at most 3
     * launches × 7 s = 21 s.
     */
    public static void launchWithPayload(String payload, String additionalDataUrl) {
        final YouTubeDialActivity activity = instance;
        // Lock-free fast path. The check is repeated under lock because the activity may finish or
        // appear between the two reads.
        if (activity != null && !activity.isFinishing()) {
            activity.mainHandler.post(new LoadUrlRunnable(payload, additionalDataUrl));
            return;
        }

        try {
            synchronized (lock) {
                if (instance != null && !instance.isFinishing()) {
                    instance.mainHandler.post(new LoadUrlRunnable(payload, additionalDataUrl));
                    return;
                }
                // A finishing activity is dropped so the loop below launches a fresh one.
                instance = null;

                int retryTimes = 3;
                // retryTimes-- > 0 gives exactly 3 passes (3, 2, 1; then 0 stops). lock.wait
                // releases the lock so onCreate on the main thread can take it, so this method
                // must not run on the main thread.
                while (instance == null && retryTimes-- > 0) {
                    final Context context = VeldeRexAppImpl.getMediaApp();
                    final Intent intent = new Intent(context, YouTubeDialActivity.class);
                    intent.putExtra("YOUTUBE_DIAL_PAYLOAD", payload);
                    intent.putExtra("YOUTUBE_DIAL_ADDITIONAL_DATA_URL", additionalDataUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    try {
                        lock.wait(7000);
                    } catch (InterruptedException e) {
                        Log.d("YouTubeDialActivity", "", e);
                    }
                }

                // After three timed-out waits, the data is only logged as lost; the caller gets no
                // error.
                if (instance == null) {
                    Log.e("YouTubeDialActivity", "Failed to initialize YouTubeDialActivity");
                }
            }
        } catch (Throwable e) {
            Log.e("YouTubeDialActivity", "", e);
        }
    }
}
