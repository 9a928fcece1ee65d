/*
 * Plays a pod of VAST ad sessions one after another, each through its own VastPlaybackController
 * wired to an AdPodListener bridge. start() takes the first planned session. When startSession
 * throws IllegalStateException, playWithFallback fires that ad's error trackers with ERRORCODE 900
 * and posts a 900 playback error through the dispatch executor. It then tries the next fallback
 * session, then the next planned one. Once no candidate is left, finish records the final state
 * and posts AD_BREAK_ENDED once. setListener must be called before start(); both act only in IDLE.
 */
package com.melmerel.sdk.player;

import vpaid.MainThreadExecutor;

import com.melmerel.sdk.VastAdSession;
import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.macro.VastMacroReplacer;
import com.melmerel.sdk.tracking.VastSimulationGate;
import com.melmerel.sdk.tracking.VastTrackingDispatcher;
import com.melmerel.sdk.tracking.VastTrackingRequest;
import com.melmerel.sdk.tracking.VastTrackingSink;
import com.melmerel.sdk.vast.VastAd;
import com.tv.common.video.ReportingVastPlayer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import unnamed.ActionRunnable;
import unnamed.ThrowingBundleCreator;

public final class VastAdPodController {
    public enum State {IDLE, ACTIVE, COMPLETED, FAILED, RELEASED}

    public final MainThreadExecutor dispatchExecutor;
    public final VastAdListener startCallback;
    /**
     * Copied from the argument; adIndex walks it forward and never rewinds.
     */
    public final ArrayList plannedAds;
    /**
     * Drained by poll(), so each fallback is tried at most once, always ahead of the next planned
     * ad.
     */
    public final ArrayDeque fallbackQueue;
    public final VastSimulationGate gate;
    public final VastTrackingSink sink;
    public final ReportingVastPlayer player;

    public int adIndex;
    public boolean endNotified;
    public VastPlaybackController currentController;
    /**
     * Verification adapter handed to each new controller; it can be set only while IDLE.
     */
    public VastVerificationAdapter pendingListener;

    public State state = State.IDLE;
    public int sequence;
    /**
     * Advanced by each startSession; its value tags the bridge and the error tracking of a failed
     * attempt.
     */
    public long sessionCounter;
    public boolean sessionActive;
    public boolean autoPlay = true;

    public VastAdPodController(List plannedAds, List fallbackAds,
                        ReportingVastPlayer player, VastTrackingSink sink, VastSimulationGate gate,
                        Executor dispatchExecutor, VastAdListener startCallback) {
        if (plannedAds == null || plannedAds.isEmpty()) {
            ThrowingBundleCreator.throwIllegalArgument("plannedAds must not be empty");
            throw null;
        }
        // Copies, so later changes to the caller's lists do not alter the pod.
        this.plannedAds = new ArrayList<>(plannedAds);
        this.fallbackQueue = new ArrayDeque<>(Objects.requireNonNull(fallbackAds, "fallbackAds"));
        this.player = player;
        this.sink = Objects.requireNonNull(sink, "realSink");
        this.gate = gate;
        this.dispatchExecutor = new MainThreadExecutor(dispatchExecutor);
        this.startCallback = startCallback;
    }

    public synchronized void start() {
        // A second call, or a call after the pod has left IDLE, does nothing.
        if (state != State.IDLE) return;
        playWithFallback(nextAd());
    }

    public synchronized void setListener(VastVerificationAdapter listener) {
        if (state != State.IDLE) {
            throw new IllegalStateException("必须在 load 前配置");
        } else {
            this.pendingListener = listener;
        }
    }

    public void playWithFallback(final VastAdSession next) {
        VastAdSession candidate = next;
        boolean fallbackStarted = false;
        while (candidate != null) {
            try {
                startSession(candidate);
                return;
            } catch (final IllegalStateException exception) {
                final VastMacroContext.Builder macroBuilder = new VastMacroContext.Builder();
                final VastMacroContext originalMacroContext = candidate.macroContext;
                final VastAd failedAd = candidate.ad;
                // Copies every macro of the failed session, then overrides ERRORCODE with 900 for
                // its error URLs.
                for (Map.Entry<String, List<String>> macro : ((Map<String, List<String>>) originalMacroContext.macros).entrySet())
                    macroBuilder.setValues(macro.getKey(), macro.getValue());
                macroBuilder.setValue("ERRORCODE", Integer.toString(900));
                final VastTrackingDispatcher dispatcher = new VastTrackingDispatcher(failedAd.id, new VastMacroReplacer(), sink);
                // For expiry and claim failures, startSession has already advanced sessionCounter,
                // so this is the failed attempt's number.
                final long sessionId = sessionCounter;
                dispatcher.dispatch(VastTrackingRequest.Kind.ERROR, "error", sessionId, failedAd.errors, new VastMacroContext(macroBuilder));
                final VastPlaybackError playbackError = new VastPlaybackError(900, "Ad Pod 广告会话无法激活", exception);
                dispatchExecutor.execute(new ActionRunnable(this, playbackError, (byte) 21));
                // Fallbacks go first; the planned list moves on only when the queue is empty.
                candidate = (VastAdSession) fallbackQueue.poll();
                if (candidate == null) candidate = nextAd();
                fallbackStarted = true;
            }
        }
        // Any failure ends the pod FAILED without the all-ads-completed notice; a null candidate
        // on entry ends it COMPLETED with the notice.
        finish(fallbackStarted ? State.FAILED : State.COMPLETED, !fallbackStarted);
    }

    public VastAdSession nextAd() {
        if (adIndex < plannedAds.size()) {
            // Post-increment hands out each planned session once; past the end the result is null.
            return (VastAdSession) plannedAds.get(adIndex++);
        }
        return null;
    }

    public void finish(final State key, boolean updatePolicy) {
        state = key;
        // With updatePolicy, the last controller is told that all ads completed.
        if (updatePolicy && currentController != null) {
            currentController.notifyAllAdsCompleted();
        }
        // AD_BREAK_ENDED is posted at most once per pod.
        if (endNotified) return;
        endNotified = true;
        final VastAdEvent event = new VastAdEvent(0L, VastAdEvent.Type.AD_BREAK_ENDED, null);
        dispatchExecutor.execute(new ActionRunnable(this, event, (byte) 20));
    }

    public void startSession(VastAdSession target) {
        state = State.ACTIVE;
        sessionActive = false;
        long localSequence;
        localSequence = ++sessionCounter;
        final AdPodListener bridge = new AdPodListener(this, localSequence);
        // From here on, the session returned by withAdCount is the one checked and played.
        target = target.withAdCount(sequence + 1, target.ad.sequence);
        final ReportingVastPlayer currentPlayer = player;
        final var currentSink = sink;
        final var currentGate = gate;
        final var currentExecutor = dispatchExecutor;
        if (currentSink == null) throw new NullPointerException("realSink");
        // Expired or already claimed sessions go to ThrowingBundleCreator.throwIllegalState, and
        // no controller is built.
        if (target.isExpired()) {
            ThrowingBundleCreator.throwIllegalState("VAST 广告会话已过期");
            return;
        }
        // claimed moves from false to true in one atomic step, so a second attempt on the same
        // session is refused.
        if (!target.claimed.compareAndSet(false, true)) {
            ThrowingBundleCreator.throwIllegalState("同一 VAST 广告会话只能创建一个播放控制器");
            return;
        }
        final VastTrackingDispatcher dispatcher = new VastTrackingDispatcher(target.ad.id, new VastMacroReplacer(), currentSink);
        currentController = new VastPlaybackController(target.ad, target.linear, target.mediaFile,
                currentPlayer, dispatcher, target.macroContext, currentGate, currentExecutor, bridge);
        final var autoPlay = this.autoPlay;
        // autoPlay is copied while holding the controller's own lock.
        synchronized (currentController) {
            currentController.autoPlay = autoPlay;
        }
        // Verifications are set up only when a listener was configured, and always before loadAd.
        if (pendingListener != null) currentController.initVerifications(pendingListener);
        currentController.loadAd();
    }
}
