/*
 * Hosts a VPAID creative in a WebView inside the given FrameLayout and drives it through the
 * VastPlayer interface. load() tears down any previous ad and builds a restricted WebView. It
 * loads a fixed page template and hands the creative URL, parameters and bitrate to
 * VpaidWebViewClient. Commands reach the page as window.rv.command calls, and the page's state
 * snapshots come back through handleAdState, which turns VPAID events into listener callbacks and
 * progress. A generation counter, raised by every stop(), makes callbacks and delayed tasks from
 * an earlier load ignore themselves. scheduleTimeoutCheck fails the ad when a command, the load,
 * or progress near the end stalls past 15 seconds.
 */
package com.melmerel.sdk.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import vpaid.ResourceFetcher;
import vpaid.VpaidPageTemplate;

import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.vast.VastActionUri;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastMediaFile;
import com.melmerel.sdk.vast.VastUrl;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TelemetryBundleCreator;
import unnamed.VpaidTaskRunnable;

public final class AndroidVpaidPlayerAdapter implements VastPlayer {

    /**
     * Posts run on the main thread; stop() removes every pending post, which cancels the timed
     * tasks of the previous load.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FrameLayout layout;
    public final String userAgent;

    public VpaidWebView webView;
    public ResourceFetcher activeResource;
    public VastPlayer.Listener listener;
    public VastActionUri linearClickUri;
    /**
     * Raised by each stop(); navigateTo, handleAdState and scheduleTimeoutCheck drop work tagged
     * with an older value.
     */
    public long generation;
    public long durationMs;
    public long reportedProgressMs;
    /**
     * Elapsed-realtime limit for the command in flight; load, play, skip, pause and resume each
     * move it 15 s ahead.
     */
    public long timeoutDeadline;
    public long loadStartMs;
    /**
     * Click time, which must be nonzero for an AdClickThru to be accepted; handleAdState zeroes it
     * once the click is used.
     */
    public long clickTimeMs;
    /**
     * Set to the click time when a click with a blank URL is left to the creative, which opens a 2
     * s window for a HostNavigation event.
     */
    public long navigationTimeMs;
    public boolean stopped;
    public boolean loaded;
    public boolean adPaused;
    /**
     * True while the last state carried a usable remaining time; the stall check applies only
     * then.
     */
    public boolean nearEnd;
    public boolean skipRequested;
    public boolean startRequested;
    public boolean adStarted;
    public boolean adCompleted;
    public boolean pauseRequested;
    public boolean resumeRequested;
    public boolean skippable;
    public boolean muted;
    /**
     * Last time playback showed movement; more than 15 s without a change while nearEnd fails the
     * ad.
     */
    public long lastProgressMs;
    /**
     * Holds pauseAd or resumeAd until an AdPaused or AdPlaying event arrives; while non-null the
     * timeout treats a command as outstanding.
     */
    public String pendingCommand;

    public interface NetworkPolicy {}

    public AndroidVpaidPlayerAdapter(FrameLayout layout, String userAgent) {
        this.layout = layout;
        this.userAgent = Objects.requireNonNull(userAgent);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setMuted(boolean enabled) {
        muted = enabled;
        // Before AdLoaded the value is only stored; play() sends it ahead of startAd.
        if (loaded) evaluateCommand("setAdVolume", muted ? "[0]" : "[1]");
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void load(VastMediaFile mediaFile, VastLinear linear) {
        FrameLayout container = layout;
        String agent = userAgent;
        // stop() raises generation and removes the previous WebView, so the localGeneration read
        // below belongs to this load alone.
        stop();
        // Cleared right after stop() so that a fail() below is not silenced by the stopped flag
        // and still reaches the listener.
        stopped = false;
        adCompleted = false;
        nearEnd = false;
        linearClickUri = linear.clickThrough;
        clickTimeMs = navigationTimeMs = 0L;
        resumeRequested = pauseRequested = loaded = adPaused = adStarted = startRequested = skippable = skipRequested = false;
        // The VAST duration is used as milliseconds unchanged; a missing one stays 0 until the
        // creative reports its own.
        durationMs = linear.duration == null ? 0L : linear.duration;
        reportedProgressMs = 0L;
        pendingCommand = null;
        loadStartMs = SystemClock.elapsedRealtime();
        VastUrl sourceUrl = mediaFile.url;
        if (!VastMediaSelector.isVpaidFile(mediaFile)) {
            fail("不支持的 VPAID 素材");
            return;
        }
        // Subresources of the page are fetched through this, under the VPAID network policy.
        activeResource = new ResourceFetcher();
        long localGeneration = generation;
        // Starts the 15 s limit for the page to report AdLoaded.
        timeoutDeadline = SystemClock.elapsedRealtime() + 15000L;
        try {
            VpaidWebView currentWebView = new VpaidWebView(this, container.getContext());
            webView = currentWebView;
            WebSettings settings = currentWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            settings.setSupportMultipleWindows(false);
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setUserAgentString(agent);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // Copies the container's directional focus neighbours, so D-pad moves out of the
            // WebView reach the same views as moves out of the container.
            currentWebView.setNextFocusUpId(container.getNextFocusUpId());
            currentWebView.setNextFocusDownId(container.getNextFocusDownId());
            currentWebView.setNextFocusLeftId(container.getNextFocusLeftId());
            currentWebView.setNextFocusRightId(container.getNextFocusRightId());
            currentWebView.setWebChromeClient(new SilentWebChromeClient());
            // Bitrate falls back to 3000 when the media file gives 0 or less; missing adParameters
            // are sent as an empty string.
            JSONObject request = new JSONObject()
                    .put("url", sourceUrl.value)
                    .put("parameters", linear.adParameters == null ? "" : linear.adParameters)
                    .put("bitrate", mediaFile.bitrate > 0 ? mediaFile.bitrate : 3000);
            currentWebView.setWebViewClient(new VpaidWebViewClient(this, localGeneration, activeResource, request));
            container.addView(currentWebView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Takes focus only when the container held it or nothing in the window is focused.
            if (container.hasFocus() || container.getRootView().findFocus() == null) currentWebView.requestFocus();
            scheduleTimeoutCheck(localGeneration);
            // The template is loaded under a fixed https base URL; the creative itself is named
            // only in the request given to VpaidWebViewClient.
            currentWebView.loadDataWithBaseURL("https://vpaid-host.example/", VpaidPageTemplate.html, "text/html", "UTF-8", null);
            // A second task tagged with this generation runs after 15 s unless stop() removes it
            // first.
            handler.postDelayed(new VpaidTaskRunnable(this, localGeneration, (byte) 1), 15000L);
        } catch (Exception ignored) {
            fail("VPAID 容器初始化失败");
        }
    }

    @Override
    public void start(VastMediaFile mediaFile, VastLinear linear, VastMacroContext macroContext) {
        // The macro context is not used; playback begins on play() after AdLoaded.
        load(mediaFile, linear);
    }

    @Override
    public void release() {
        stop();
        listener = null;
    }

    @Override
    public void play() {
        // Ignored before AdLoaded, after stop, or once start was requested, so startAd goes out at
        // most once per load.
        if (!loaded || startRequested || stopped) return;
        startRequested = true;
        timeoutDeadline = SystemClock.elapsedRealtime() + 15000L;
        evaluateCommand("setAdVolume", muted ? "[0]" : "[1]");
        evaluateCommand("startAd", "[]");
    }

    @Override
    public void pause() {
        pauseRequested = true;
        sendPauseCommand("pauseAd");
    }

    @Override
    public void resume() {
        resumeRequested = true;
        sendPauseCommand("resumeAd");
    }

    @Override
    public boolean skip() {
        if (skippable && adStarted && !stopped && !skipRequested) {
            skipRequested = true;
            timeoutDeadline = SystemClock.elapsedRealtime() + 15000L;
            evaluateCommand("skipAd", "[]");
        }
        // Returns true whether or not skipAd was sent.
        return true;
    }

    public void navigateTo(WebView sourceWebView, String targetUrl, long localGeneration) {
        // Stale generations, a stopped player, or a WebView other than the current one are
        // ignored.
        if (localGeneration != generation || stopped || sourceWebView != webView) return;
        sourceWebView.evaluateJavascript("window.rv.navigate(" + JSONObject.quote(targetUrl) + ");", null);
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    /**
     * pause() and resume() both use this: the command is recorded as pending and the 15 s deadline
     * restarts until the matching AdPaused or AdPlaying arrives.
     */
    public void sendPauseCommand(String command) {
        pendingCommand = command;
        timeoutDeadline = SystemClock.elapsedRealtime() + 15000L;
        evaluateCommand(command, "[]");
    }

    @Override
    public boolean isSkippable() {
        return skippable;
    }

    public void evaluateCommand(String name, String arguments) {
        WebView currentWebView = webView;
        if (currentWebView != null && !stopped) {
            // The name is quoted, but arguments is inserted as written, so callers pass a JSON
            // array literal such as [0] or [].
            currentWebView.evaluateJavascript(
                    "window.rv.command(" + JSONObject.quote(name) + "," + arguments + ");", null);
        }
    }

    @Override
    public boolean rendersOwnControls() {
        return true;
    }

    public void handleAdState(JSONObject state, long localGeneration) throws JSONException {
        double duration = state.optDouble("duration", -1d);
        // Only finite durations in (0, 86400] seconds replace durationMs; 30.5 becomes 30500 ms,
        // while 0, NaN or 90000 keep the old value.
        if (!Double.isInfinite(duration) && !Double.isNaN(duration) && duration > 0d && duration <= 86_400d) {
            durationMs = (long) (duration * 1000d);
        }
        boolean adSkippable = state.optBoolean("skippable");
        // Losing skippability also drops a skip request, so skip() can send skipAd again once the
        // ad is skippable.
        if (!adSkippable) skipRequested = false;
        // The listener hears of skippability only when it changes, through onMidpoint.
        if (adSkippable != skippable) {
            skippable = adSkippable;
            Listener currentListener = listener;
            if (currentListener != null) currentListener.onMidpoint();
        }
        JSONArray events = state.getJSONArray("events");
        // A batch of more than 128 events goes to TelemetryBundleCreator.throwIllegalArgument, and
        // neither the events nor the progress below are processed.
        if (events.length() > 128) {
            TelemetryBundleCreator.throwIllegalArgument();
            return;
        }
        // Ends mid-batch once an event stops the player or fail() raises generation, so the rest
        // of that batch is dropped.
        for (int index = 0; index < events.length() && !stopped && localGeneration == generation; index++) {
            JSONObject event = events.getJSONObject(index);
            JSONArray args = event.optJSONArray("args");
            Listener currentListener = listener;
            // Without a listener the event is skipped entirely, flags included.
            if (currentListener == null) continue;
            switch (event.getString("name")) {
                case "AdLoaded":
                    // A non-linear creative fails; only the first AdLoaded marks loaded and passes
                    // durationMs to onSeek.
                    if (!state.optBoolean("linear", true)) fail("仅支持 Linear VPAID");
                    else if (!loaded) {
                        loaded = true;
                        currentListener.onSeek(durationMs);
                    }
                    break;
                case "AdStarted": if (startRequested) currentListener.onBuffering(); break;
                case "AdVideoStart":
                    // Counts only after play() and only once; it also starts the progress clock.
                    if (startRequested && !adStarted) {
                        adStarted = true;
                        lastProgressMs = SystemClock.elapsedRealtime();
                        currentListener.onPlaying();
                    }
                    break;
                case "AdPlaying":
                    pendingCommand = null;
                    adPaused = false;
                    lastProgressMs = SystemClock.elapsedRealtime();
                    // A resume confirmation clears both request flags and calls onPaused; while a
                    // pause is still requested, nothing is reported.
                    if (resumeRequested) {
                        resumeRequested = pauseRequested = false;
                        currentListener.onPaused();
                    } else if (!pauseRequested) currentListener.onStarted();
                    break;
                case "AdPaused":
                    pendingCommand = null;
                    adPaused = true;
                    // onComplete answers a requested pause, and onClose answers a pause the
                    // creative made itself.
                    if (pauseRequested) currentListener.onComplete();
                    else currentListener.onClose();
                    break;
                case "AdImpression": if (startRequested) currentListener.onThirdQuartile(); break;
                case "AdVideoFirstQuartile": if (adStarted) currentListener.onVolumeChanged(1); break;
                case "AdVideoMidpoint": if (adStarted) currentListener.onVolumeChanged(2); break;
                case "AdVideoThirdQuartile": if (adStarted) currentListener.onVolumeChanged(3); break;
                case "AdVideoComplete":
                    // Reported once, and never after a skip was requested.
                    if (adStarted && !skipRequested && !adCompleted) {
                        adCompleted = true;
                        currentListener.onLoaded();
                    }
                    break;
                // User close and skip both set stopped, which ends this loop and turns later
                // fail() calls into no-ops.
                case "AdUserClose": if (adStarted) { stopped = true; currentListener.onSkip(); } break;
                case "AdSkipped": if (adStarted) { stopped = true; currentListener.onFirstQuartile(); } break;
                case "AdStopped":
                    // Stopping after completion is the normal end; stopping earlier is a failure.
                    if (adCompleted) { stopped = true; currentListener.onEnd(); }
                    else fail("VPAID 在视频完成前停止");
                    break;
                case "AdLinearChange": if (!adCompleted && !state.optBoolean("linear", true)) fail("不支持 NonLinear VPAID"); break;
                case "AdVolumeChange": currentListener.onMuteChanged(state.optBoolean("muted")); break;
                case "AdError": fail("VPAID 创意执行失败"); break;
                case "AdClickThru":
                    // Accepted only within 2000 ms of a nonzero clickTimeMs: with a click at
                    // 10000, an event at 11500 passes and one at 12500 is dropped.
                    if (adStarted && args != null && clickTimeMs != 0L
                            && SystemClock.elapsedRealtime() - clickTimeMs <= 2000L) {
                        String clickUriValue = args.optString(0, "");
                        boolean blankClick = clickUriValue.trim().isEmpty();
                        // A URL must pass VastUrl.parse before it becomes an action URI; otherwise
                        // the listener gets null and false.
                        VastActionUri clickUri = VastUrl.parse(clickUriValue) == null ? null : VastActionUri.parse(clickUriValue);
                        boolean playerHandles = args.optBoolean(2, false);
                        // args[2] true with a blank URL makes the linear ClickThrough the target
                        // instead.
                        if (blankClick && playerHandles && linearClickUri != null) {
                            clickUri = VastUrl.parse(linearClickUri.value) == null ? null : VastActionUri.parse(linearClickUri.value);
                        }
                        // A blank URL the player does not handle leaves navigation to the
                        // creative, opening the HostNavigation window from the same click time.
                        navigationTimeMs = blankClick && !playerHandles ? clickTimeMs : 0L;
                        currentListener.onClick(clickUri, clickUri != null);
                        // Cleared so that one click yields at most one onClick.
                        clickTimeMs = 0L;
                    }
                    break;
                case "HostNavigation":
                    if (adStarted && navigationTimeMs != 0L
                            && SystemClock.elapsedRealtime() - navigationTimeMs <= 2000L && args != null) {
                        String uriValue = args.optString(0, "");
                        VastActionUri uri = VastUrl.parse(uriValue) == null ? null : VastActionUri.parse(uriValue);
                        // Only a parsable URI uses up the window; an unparsable one leaves it
                        // open.
                        if (uri != null) {
                            navigationTimeMs = 0L;
                            currentListener.onAction(uri);
                        }
                    }
                    break;
            }
        }
        // A fail() during the batch raised generation, so no progress is reported for the
        // torn-down ad.
        if (localGeneration != generation) return;
        double remaining = state.optDouble("remaining", -1d);
        // Remaining must lie between 0 and the duration: with durationMs 30000, a remaining time
        // of 12.25 counts and 31 does not.
        boolean remainingKnown = !Double.isInfinite(remaining) && !Double.isNaN(remaining) && remaining >= 0d
                && durationMs > 0L && remaining * 1000d <= durationMs;
        // Entering the known range restarts the stall clock, so time spent before it does not
        // count.
        if (remainingKnown && !nearEnd) lastProgressMs = SystemClock.elapsedRealtime();
        nearEnd = remainingKnown;
        if (adStarted && !adCompleted && !stopped && !pauseRequested && !adPaused && remainingKnown) {
            // Progress is duration minus remaining, for example 30000 - 12250 = 17750 ms.
            long progress = Math.max(0L, durationMs - (long) (remaining * 1000d));
            if (progress != reportedProgressMs) lastProgressMs = SystemClock.elapsedRealtime();
            // A backward move, such as 17750 after 20000, is reported through onDurationKnown
            // before the regular onProgress.
            if (progress < reportedProgressMs && listener != null) listener.onDurationKnown(progress);
            reportedProgressMs = progress;
            if (listener != null) listener.onProgress(progress, durationMs);
        }
    }

    public void fail(String message) {
        // Only the first failure of a load is reported; after stop() every later call returns at
        // once.
        if (stopped) return;
        Listener currentListener = listener;
        stop();
        if (currentListener != null) currentListener.onError(new VastPlaybackError(901, message, null));
    }

    @Override
    public void stop() {
        // Raised first, so callbacks and posted tasks of this load no longer match from here on.
        generation++;
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        ResourceFetcher activeConnection = activeResource;
        if (activeConnection != null) {
            activeConnection.close();
            activeResource = null;
        }
        VpaidWebView currentWebView = webView;
        // Cleared before destroy, so evaluateCommand and navigateTo no longer reach the old
        // WebView.
        webView = null;
        if (currentWebView != null) {
            layout.removeView(currentWebView);
            currentWebView.stopLoading();
            currentWebView.destroy();
        }
    }

    public void scheduleTimeoutCheck(long localGeneration) {
        if (localGeneration != generation || stopped) return;
        long now = SystemClock.elapsedRealtime();
        // The load counts as in progress until AdLoaded, and again between play() and
        // AdVideoStart.
        boolean loadProgressing = !loaded || startRequested && !adStarted;
        // A command is outstanding while loading/starting, skipping, or waiting for pause/resume confirmation.
        boolean commandPending = loadProgressing || skipRequested || pendingCommand != null;
        // && binds tighter than ||: the ad fails when a pending command is past timeoutDeadline,
        // or when AdLoaded has not come 15 s after load() whatever the deadline. For example,
        // play() at 1000 sets the deadline to 16000, and a check at 16500 without AdVideoStart
        // fails.
        if (commandPending && now > timeoutDeadline || !loaded && now - loadStartMs > 15000L) {
            fail("VPAID 操作超时");
            return;
        }
        // Stall near the end: the ad is playing, not complete or paused, remaining time is known,
        // and progress has not changed for over 15 s.
        if (adStarted && nearEnd && !adCompleted && !pauseRequested && !adPaused
                && now - lastProgressMs > 15000L) {
            fail("VPAID 播放进度超时");
            return;
        }
        // Otherwise posts a task 500 ms later carrying the same generation.
        handler.postDelayed(new VpaidTaskRunnable(this, localGeneration, (byte) 2), 500L);
    }
}
