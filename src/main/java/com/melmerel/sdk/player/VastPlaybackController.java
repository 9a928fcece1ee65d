/*
 * Drives one linear video ad through a state machine. The host calls loadAd and the other public
 * methods, and the player reports through the VastPlayer.Listener callbacks. Each accepted
 * callback updates the State field, sends the linear's tracking URLs through trackingDispatcher,
 * and posts a VastAdEvent to the main-thread executor. Most callbacks return early once a terminal
 * state is reached. Quartiles, progress and skip timing use watched time, which is built from
 * merged played ranges so replayed segments count only once. Every tracking request gets macros
 * rebuilt by buildMacros from the shared macroContext plus the current playhead.
 */
package com.melmerel.sdk.player;

import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.tracking.VastSimulationGate;
import com.melmerel.sdk.tracking.VastTrackingDispatcher;
import com.melmerel.sdk.tracking.VastTrackingRequest;
import com.melmerel.sdk.vast.VastActionUri;
import com.melmerel.sdk.vast.VastAd;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastMediaFile;
import com.melmerel.sdk.vast.VastOffset;
import com.melmerel.sdk.vast.VastTracking;
import com.melmerel.sdk.vast.VastUniversalAdId;
import com.melmerel.sdk.vast.VastUrl;
import com.melmerel.sdk.vast.VastVerification;
import com.tv.common.video.ReportingVastPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import vpaid.MainThreadExecutor;
import unnamed.ActionRunnable;
import unnamed.AdPlaybackTask;
import unnamed.ThrowingBundleCreator;

/**
 * 视频广告播放状态机。
 */
public final class VastPlaybackController implements VastPlayer.Listener {
    public final VastAd ad;
    public final VastLinear linear;
    public final VastMediaFile mediaFile;
    public final ReportingVastPlayer player;
    public final VastTrackingDispatcher trackingDispatcher;
    public final VastMacroContext macroContext;
    public final MainThreadExecutor executor;
    public final AdPodListener callback;
    public final VastCompletionMode completionMode;

    /**
     * Holds the verifications already reported as not executed, so each one is reported at most
     * once. Identity comparison means two equal but distinct objects are each reported.
     */
    public final Set<VastVerification> notExecutedVerifications =
            Collections.newSetFromMap(new IdentityHashMap<VastVerification, Boolean>());

    /**
     * One fired flag per "progress" tracking entry, indexed the same way as
     * linear.trackingFor("progress"). It is sized once here, so that list must keep its length for
     * the life of the controller.
     */
    public final boolean[] progressFired;
    /**
     * Sorted, non-overlapping [start, end] millisecond intervals that have actually been played;
     * watchedDuration is the sum of their lengths.
     */
    public final ArrayList<long[]> playedRanges = new ArrayList<>();

    public State state = State.IDLE;
    /**
     * The PLAYING or PAUSED state to restore on leaving SUSPENDED. onClose sets it and onStarted
     * clears it.
     */
    public State suspendedState;

    public boolean verificationsInitialized;
    public boolean started;
    public boolean completeSent;
    public boolean interactiveChecked;
    public boolean interactiveNotExecutedSent;

    public boolean impressionSent;
    public boolean viewabilityReported;
    public boolean allAdsCompletedSent;
    public boolean firstQuartileSent;
    public boolean midpointSent;
    public boolean thirdQuartileSent;

    public boolean muted;
    public boolean clicksEnabled = true;
    /**
     * The pod controller's autoPlay setting, copied in before loadAd.
     */
    public boolean autoPlay;

    /**
     * Milliseconds. A positive value reported by the player in onSeek or onProgress replaces the
     * value taken from the linear.
     */
    public long duration;
    public long currentPosition;
    /**
     * Start of the next played interval. Resume, unsuspend and backward jumps move it to the
     * playhead so that gaps are not counted as watched.
     */
    public long lastPosition;
    public long watchedDuration;

    /**
     * Each counter supplies the tracking id for repeated events of one kind, so the third pause is
     * sent with id 2.
     */
    public long pauseCount;
    public long resumeCount;
    public long muteCount;
    public long unmuteCount;
    public long clickCount;
    public long rewindCount;
    public long eventIdCounter;

    /**
     * Together these remember the last skip-eligibility value posted, so dispatchState posts only
     * when it changes.
     */
    public boolean gateScheduled;
    public boolean lastGate;

    public enum State {
        IDLE, LOADING, READY, PLAYING, PAUSED, SUSPENDED,
        COMPLETED, SKIPPED, CLOSED, NOT_USED, ERROR, RELEASED
    }

    public VastPlaybackController(VastAd ad,
                                  VastLinear linear,
                                  VastMediaFile mediaFile,
                                  ReportingVastPlayer player,
                                  VastTrackingDispatcher trackingDispatcher,
                                  VastMacroContext macroContext,
                                  VastSimulationGate simulationGate,
                                  MainThreadExecutor executor,
                                  AdPodListener callback) {
        // 结果未被保存
        Collections.newSetFromMap(new IdentityHashMap<>());
        Collections.newSetFromMap(new IdentityHashMap<>());
        Collections.newSetFromMap(new IdentityHashMap<>());
        this.ad = ad;
        this.linear = linear;
        this.mediaFile = mediaFile;
        this.player = player;
        this.trackingDispatcher = trackingDispatcher;
        this.macroContext = macroContext;
        this.executor = executor;
        this.callback = callback;
        // Fixed to HOST_CONTROLLED, so onEnd never sends all-ads-completed by itself and the host
        // must call notifyAllAdsCompleted.
        completionMode = VastCompletionMode.HOST_CONTROLLED;
        progressFired = new boolean[linear.trackingFor("progress").size()];
        // A missing duration becomes 0, which suppresses quartile, progress and offset-based skip
        // checks until the player reports a positive duration.
        duration = linear.duration == null ? 0L : linear.duration;
        // Registers for player callbacks; release clears this before releasing the player.
        player.setListener(this);
    }

    /**
     * Runs only from IDLE. If initVerifications was not called first, every verification is
     * reported as not executed with reason 2 before the media starts. onSeek later moves LOADING
     * to READY.
     */
    public void loadAd() {
        synchronized (this) {
            if (state != State.IDLE) return;
            if (!verificationsInitialized) {
                verificationsInitialized = true;
                for (VastVerification v : (List<VastVerification>) ad.verifications) {
                    notifyVerificationNotExecuted(v, 2);
                }
            }
            // Sent at most once, and only when linear.interactiveCreativeFiles is non-empty.
            if (!interactiveChecked && !linear.interactiveCreativeFiles.isEmpty()) {
                interactiveChecked = true;
                reportInteractiveNotExecuted();
            }
            state = State.LOADING;
            player.start(mediaFile, linear, macroContext);
        }
    }

    /**
     * Must be called once, before loadAd, with a non-null factory; otherwise it throws. Every
     * result other than EXECUTED is reported using the result's creativeType as the reason, and
     * notifyVerificationNotExecuted ignores reasons outside 1 to 3.
     */
    public synchronized void initVerifications(VastVerificationAdapter factory) {
        boolean ready = verificationsInitialized;
        if (factory == null || state != State.IDLE || ready) {
            throw new IllegalStateException("Verification 必须在加载广告前准备");
        }
        verificationsInitialized = true;
        for (VastVerification v : (List<VastVerification>) ad.verifications) {
            VastVerificationAdapter.Result r;
            try {
                r = VastVerificationAdapter.Result.API_NOT_SUPPORTED;
            } catch (RuntimeException error) {
                r = VastVerificationAdapter.Result.EXECUTION_FAILED;
            }
            if (r != VastVerificationAdapter.Result.EXECUTED) {
                notifyVerificationNotExecuted(v, r.creativeType);
            }
        }
    }

    /**
     * Sends the ad's error URLs with ERRORCODE 409 and posts INTERACTIVE_NOT_EXECUTED carrying the
     * same error. The flag makes repeated calls do nothing.
     */
    public void reportInteractiveNotExecuted() {
        if (interactiveNotExecutedSent) return;
        interactiveNotExecutedSent = true;
        VastPlaybackError le = new VastPlaybackError(409,
                "InteractiveCreativeFile 未执行", null);
        long id = eventIdCounter++;
        trackingDispatcher.dispatch(VastTrackingRequest.Kind.ERROR, "interactiveNotExecuted", id,
                ad.errors, new VastMacroContext(buildMacros(currentPosition, 409)));
        postAdEvent(currentPosition, VastAdEvent.Type.INTERACTIVE_NOT_EXECUTED, le);
    }

    /**
     * Only asks the player to play. The move to PLAYING happens when onPlaying reports back.
     */
    public synchronized void startPlayerIfReady() {
        if (state != State.READY) return;
            player.play();
    }

    /**
     * Does not change state itself. onComplete moves PLAYING to PAUSED once the player reports it.
     */
    public synchronized void pausePlayer() {
        if (isTerminal() || state == State.PAUSED) return;
            player.pause();
    }

    /**
     * Repeated calls do nothing. dispatchState runs after RELEASED is set so the skip gate
     * receives a final false. The listener is detached before release so that late player
     * callbacks do not reach this controller.
     */
    public synchronized void release() {
        if (state == State.RELEASED) return;
            state = State.RELEASED;
            dispatchState();
            player.setListener(null);
            player.release();
    }

    public synchronized void handleError(VastPlaybackError error) {
        State s = state;
        if (s == State.RELEASED || s == State.SKIPPED || s == State.CLOSED
                || s == State.NOT_USED || s == State.ERROR) return;
        // An error after COMPLETED is still accepted in HOST_CONTROLLED mode until
        // notifyAllAdsCompleted runs, so a failure between the video ending and the host
        // confirming becomes ERROR.
        if (s == State.COMPLETED && (completionMode != VastCompletionMode.HOST_CONTROLLED || allAdsCompletedSent)) return;
            state = State.ERROR;
            dispatchState();
            int code = error.errorCode;
            trackingDispatcher.dispatch(VastTrackingRequest.Kind.ERROR, "error", eventIdCounter++, ad.errors,
                    new VastMacroContext(buildMacros(currentPosition, code)));
            // The player is stopped only if playback ever started; an error during loading just
            // records it.
            if (started) player.stop();
            postAdEvent(currentPosition, VastAdEvent.Type.ERROR, error);
    }

    /**
     * Ignores a null verification, a reason outside 1 to 3, a terminal state, or a verification
     * already in the set. Set.add both tests for and records the report.
     */
    public synchronized void notifyVerificationNotExecuted(VastVerification verification, int reason) {
        if (verification == null || reason < 1
                || reason > 3
                || isTerminal()
                || !notExecutedVerifications.add(verification)) return;
        ArrayList<VastUrl> urls = new ArrayList<>();
        for (VastTracking t : (List<VastTracking>) verification.trackingEvents) {
            if ("verificationNotExecuted".equals(t.event)) urls.add(t.url);
        }
        VastMacroContext.Builder b = buildMacros(currentPosition, null);
        b.setValue("REASON", Integer.toString(reason));
        // The event is posted only when dispatch returns a positive value, so a verification
        // without verificationNotExecuted URLs yields no VERIFICATION_NOT_EXECUTED event.
        if (trackingDispatcher.dispatch(VastTrackingRequest.Kind.VERIFICATION,
                "verificationNotExecuted", 0L, urls, new VastMacroContext(b)) > 0) {
            postAdEvent(currentPosition, VastAdEvent.Type.VERIFICATION_NOT_EXECUTED, null);
        }
    }

    /**
     * Valid only after COMPLETED, and only once. After this, handleError ignores errors for the
     * completed ad.
     */
    public synchronized void notifyAllAdsCompleted() {
        if (state != State.COMPLETED || allAdsCompletedSent) return;
        allAdsCompletedSent = true;
        postAdEvent(currentPosition, VastAdEvent.Type.ALL_ADS_COMPLETED, null);
    }

    /**
     * Records one viewability outcome per ad, and only after playback started. It returns false
     * when the outcome was already reported or the ad has not started. Any value other than
     * VIEWABLE or NOT_VIEWABLE is sent as viewUndetermined.
     */
    public boolean reportViewability(VastViewability viewability) {
        List urls;
        String event;
        VastAdEvent.Type type;
        synchronized (this) {
            if (viewabilityReported || !started) return false;
            viewabilityReported = true;
            switch (viewability) {
                case VIEWABLE:
                    urls = ad.viewableImpressions;
                    event = "viewable";
                    type = VastAdEvent.Type.VIEWABLE;
                    break;
                case NOT_VIEWABLE:
                    urls = ad.notViewableImpressions;
                    event = "notViewable";
                    type = VastAdEvent.Type.NOT_VIEWABLE;
                    break;
                default:
                    urls = ad.viewUndeterminedImpressions;
                    event = "viewUndetermined";
                    type = VastAdEvent.Type.VIEW_UNDETERMINED;
                    break;
            }
            trackingDispatcher.dispatch(VastTrackingRequest.Kind.VIEWABILITY, event, 0L, urls,
                    new VastMacroContext(buildMacros(currentPosition, null)));
            postAdEvent(currentPosition, type, null);
        }
        return true;
    }

    public synchronized void setClicksEnabled(boolean enabled) {
        clicksEnabled = enabled;
    }

    public synchronized State getState() {
        return state;
    }

    /**
     * Treats the argument as a new playhead. A value behind the current position counts as a
     * rewind. For example, with the position at 8000 and an argument of 3000, rewind tracking is
     * sent with the next rewindCount id and the position becomes 3000. Both position fields move,
     * so the jump adds nothing to watched time.
     */
    @Override public synchronized void onDurationKnown(long duration) {
        boolean dispatch;
            dispatch = duration < currentPosition;
            currentPosition = lastPosition = Math.max(0L, duration);
            if (!dispatch) return;
            long id = rewindCount++;
            fireTrackingEvents(id, "rewind", currentPosition);
            postAdEvent(currentPosition, VastAdEvent.Type.REWOUND, null);
    }

    @Override
    public synchronized void onLoaded() {
        if (isTerminal() || !started || completeSent) return;
        completeSent = true;
        currentPosition = duration;
        fireTrackingEvents(0L, "complete", currentPosition);
    }

    /**
     * Only in PLAYING. A forward move from lastPosition to p adds that interval to playedRanges. A
     * backward move only resets lastPosition, so replayed parts are not counted again.
     */
    @Override public synchronized void onProgress(long position, long d) {
            if (state != State.PLAYING) return;
            if (d > 0) duration = d;
            long p = Math.max(0L, position);
            if (p > lastPosition) {
                // 合并已播放区间并重新计算实际观看时长
                long start = Math.max(0L, lastPosition);
                long end = Math.max(start, p);
                ArrayList<long[]> r = new ArrayList<>();
                boolean inserted = false;
                for (long[] range : playedRanges) {
                    // Ranges ending before the new interval are kept as they are. Ranges starting
                    // after it are kept, with the new interval inserted just before the first of
                    // them. Overlapping or touching ranges are absorbed into start and end.
                    if (range[1] < start) {
                        r.add(range);
                    } else if (end < range[0]) {
                        if (!inserted) {
                            r.add(new long[]{start, end});
                            inserted = true;
                        }
                        r.add(range);
                    } else {
                        start = Math.min(start, range[0]);
                        end = Math.max(end, range[1]);
                    }
                }
                // When no later range exists, the merged interval goes last, which keeps the list
                // sorted.
                if (!inserted) r.add(new long[]{start, end});
                playedRanges.clear();
                playedRanges.addAll(r);
                long total = 0L;
                for (long[] range : playedRanges) total += range[1] - range[0];
                watchedDuration = total;
            }
            lastPosition = p;
            currentPosition = p;
            // Quartiles compare watched time, not position, using integer division. For duration
            // 10001 the thresholds are 2500, 5000 and 7500. While player.delegate.isInteractive() is
            // true, quartiles come only from onVolumeChanged.
            if (duration > 0) {
                if (!player.delegate.isInteractive() && !firstQuartileSent && watchedDuration >= duration / 4) {
                    firstQuartileSent = true;
                    fireTrackingEvents(0L, "firstQuartile", currentPosition);
                    postAdEvent(currentPosition, VastAdEvent.Type.FIRST_QUARTILE, null);
                }
                if (!player.delegate.isInteractive() && !midpointSent && watchedDuration >= duration / 2) {
                    midpointSent = true;
                    fireTrackingEvents(0L, "midpoint", currentPosition);
                    postAdEvent(currentPosition, VastAdEvent.Type.MIDPOINT, null);
                }
                if (!player.delegate.isInteractive() && !thirdQuartileSent && watchedDuration >= duration * 3 / 4) {
                    thirdQuartileSent = true;
                    fireTrackingEvents(0L, "thirdQuartile", currentPosition);
                    postAdEvent(currentPosition, VastAdEvent.Type.THIRD_QUARTILE, null);
                }
                // Each progress entry fires once, when watched time reaches its offset. A time
                // offset is in milliseconds; a percent offset is rounded against the duration, so
                // 25% of 30000 is 7500. The entry index is the tracking id.
                List<VastTracking> progress = (List<VastTracking>) linear.trackingFor("progress");
                for (int i = 0; i < progress.size(); i++) {
                    VastTracking t = progress.get(i);
                    if (progressFired[i] || t.offset == null
                            || watchedDuration < (t.offset.kind == VastOffset.Kind.TIME
                                    ? t.offset.timeMs
                                    : Math.round(duration * t.offset.percent / 100.0))) continue;
                    progressFired[i] = true;
                    ArrayList<VastUrl> urls = new ArrayList<>(1);
                    urls.add(t.url);
                    trackingDispatcher.dispatch(VastTrackingRequest.Kind.EVENT, "progress", i, urls,
                            new VastMacroContext(buildMacros(currentPosition, null)));
                }
            }
        // Called on every progress update because skip eligibility depends on watchedDuration.
        dispatchState();
    }

    /**
     * Accepts only the first transition from READY. The played-range start is reset to 0. When the
     * delegate is not ready, the impression is sent here through onThirdQuartile, which then posts
     * no IMPRESSION event. creativeView tracking goes out before start.
     */
    @Override public synchronized void onPlaying() {
            if (state != State.READY || started) return;
            started = true;
            state = State.PLAYING;
            lastPosition = 0L;
            if (!player.delegate.isReady()) onThirdQuartile();
            fireTrackingEvents(0L, "creativeView", currentPosition);
            fireTrackingEvents(0L, "start", currentPosition);
            postAdEvent(currentPosition, VastAdEvent.Type.STARTED, null);
        dispatchState();
    }

    /**
     * Resends creativeView tracking on each call in READY, PLAYING or PAUSED, with no once-only
     * guard.
     */
    @Override public void onBuffering() {
        synchronized (this) {
            State s = state;
            if (s != State.READY && s != State.PLAYING && s != State.PAUSED) return;
            fireTrackingEvents(0L, "creativeView", currentPosition);
        }
    }

    /**
     * Sends the impression URLs at most once, in READY, PLAYING or PAUSED. The IMPRESSION event is
     * posted only if the delegate reports ready.
     */
    @Override public synchronized void onThirdQuartile() {
            State s = state;
            if (s != State.READY && s != State.PLAYING && s != State.PAUSED) return;
            if (impressionSent) return;
            impressionSent = true;
            trackingDispatcher.dispatch(VastTrackingRequest.Kind.IMPRESSION, "impression", 0L,
                    ad.impressions, new VastMacroContext(buildMacros(currentPosition, null)));
            if (!player.delegate.isReady()) return;
            postAdEvent(currentPosition, VastAdEvent.Type.IMPRESSION, null);
    }

    /**
     * Resumes from PAUSED to PLAYING. Moving lastPosition to the playhead keeps the paused gap out
     * of the watched time.
     */
    @Override public synchronized void onPaused() {
            if (state != State.PAUSED) return;
            state = State.PLAYING;
            lastPosition = currentPosition;
            long id = resumeCount++;
            fireTrackingEvents(id, "resume", currentPosition);
            postAdEvent(currentPosition, VastAdEvent.Type.RESUMED, null);
    }

    /**
     * Skips the ad. The state is set and dispatched before stopping the player, so the skip gate
     * turns false first.
     */
    @Override public synchronized void onFirstQuartile() {
            if (isTerminal() || !started) return;
            state = State.SKIPPED;
            dispatchState();
            fireTrackingEvents(0L, "skip", currentPosition);
            player.stop();
            postAdEvent(currentPosition, VastAdEvent.Type.SKIPPED, null);
    }

    /**
     * Moves PLAYING to PAUSED and sends pause tracking with the next pauseCount id.
     */
    @Override public synchronized void onComplete() {
            if (state != State.PLAYING) return;
            state = State.PAUSED;
            long id = pauseCount++;
            fireTrackingEvents(id, "pause", currentPosition);
            postAdEvent(currentPosition, VastAdEvent.Type.PAUSED, null);
    }

    @Override public synchronized void onError(VastPlaybackError error) {
        handleError(error);
    }

    /**
     * Suspends PLAYING or PAUSED, remembering which one for onStarted.
     */
    @Override public synchronized void onClose() {
            if (state != State.PLAYING && state != State.PAUSED) return;
            suspendedState = state;
            state = State.SUSPENDED;
            dispatchState();
    }

    /**
     * onLoaded runs before the state becomes COMPLETED, because onLoaded returns early in terminal
     * states and "complete" tracking would otherwise never be sent.
     */
    @Override public synchronized void onEnd() {
            if (isTerminal() || !started) return;
            onLoaded();
            state = State.COMPLETED;
            currentPosition = duration;
            dispatchState();
            postAdEvent(currentPosition, VastAdEvent.Type.COMPLETED, null);
            if (completionMode == VastCompletionMode.AUTOMATIC) {
                notifyAllAdsCompleted();
            }
    }

    /**
     * Opens the URI without click tracking, and only while clicks are enabled and the ad is
     * PLAYING or PAUSED.
     */
    @Override public synchronized void onAction(VastActionUri uri) {
            if (clicksEnabled && (state == State.PLAYING || state == State.PAUSED)) openUri(uri);
    }

    @Override public synchronized void onMidpoint() {
        dispatchState();
    }

    /**
     * Sends click tracking with the next clickCount id. When asked to open, a null URI falls back
     * to the linear's clickThrough.
     */
    @Override public synchronized void onClick(VastActionUri uri, boolean openClickThrough) {
            if (clicksEnabled && (state == State.PLAYING || state == State.PAUSED)) {
                long id = clickCount++;
                trackingDispatcher.dispatch(VastTrackingRequest.Kind.CLICK, "click", id,
                        linear.clickTrackings, new VastMacroContext(buildMacros(currentPosition, null)));
                postAdEvent(currentPosition, VastAdEvent.Type.CLICKED, null);
                if (openClickThrough) openUri(uri != null ? uri : linear.clickThrough);
            }
    }

    /**
     * Restores the state saved by onClose. lastPosition moves to the playhead so time spent
     * suspended is not counted as watched.
     */
    @Override public synchronized void onStarted() {
            if (state != State.SUSPENDED || suspendedState == null) return;
            state = suspendedState;
            suspendedState = null;
            lastPosition = currentPosition;
            dispatchState();
    }

    /**
     * Completes loading: LOADING becomes READY, a positive argument becomes the duration, and
     * "loaded" tracking and the LOADED event follow.
     */
    @Override public synchronized void onSeek(long duration) {
            if (state != State.LOADING) return;
            if (duration > 0L) this.duration = duration;
            state = State.READY;
            fireTrackingEvents(0L, "loaded", currentPosition);
            postAdEvent(currentPosition, VastAdEvent.Type.LOADED, null);
            dispatchState();
    }

    /**
     * Quartiles for interactive delegates, accepted only in order. A midpoint arriving before
     * firstQuartile is ignored and is not queued.
     */
    @Override public synchronized void onVolumeChanged(int quartile) {
            if (state != State.PLAYING || !player.delegate.isInteractive()) return;
            if (quartile == 1 && !firstQuartileSent) {
                firstQuartileSent = true;
                fireTrackingEvents(0L, "firstQuartile", currentPosition);
                postAdEvent(currentPosition, VastAdEvent.Type.FIRST_QUARTILE, null);
            } else if (quartile == 2 && firstQuartileSent && !midpointSent) {
                midpointSent = true;
                fireTrackingEvents(0L, "midpoint", currentPosition);
                postAdEvent(currentPosition, VastAdEvent.Type.MIDPOINT, null);
            } else if (quartile == 3 && midpointSent && !thirdQuartileSent) {
                thirdQuartileSent = true;
                fireTrackingEvents(0L, "thirdQuartile", currentPosition);
                postAdEvent(currentPosition, VastAdEvent.Type.THIRD_QUARTILE, null);
            }
    }

    /**
     * The muted flag changes even before start, so the PLAYERSTATE macro stays accurate. Mute and
     * unmute tracking go out only after start.
     */
    @Override public synchronized void onMuteChanged(boolean isMuted) {
            if (isTerminal() || muted == isMuted) return;
            muted = isMuted;
            if (started) {
                long id;
                if (isMuted) {
                    id = muteCount++;
                    fireTrackingEvents(id, "mute", currentPosition);
                    postAdEvent(currentPosition, VastAdEvent.Type.MUTE, null);
                } else {
                    id = unmuteCount++;
                    fireTrackingEvents(id, "unmute", currentPosition);
                    postAdEvent(currentPosition, VastAdEvent.Type.UNMUTE, null);
                }
            }
    }

    @Override public synchronized void onSkip() {
        close();
    }

    /**
     * Returns true only when it actually closes a started, non-terminal ad. closeLinear tracking
     * is sent first, then close URLs that are not closeLinear duplicates.
     */
    public synchronized boolean close() {
        boolean sent = false;
            if (isTerminal() || !started) return false;
            state = State.CLOSED;
            dispatchState();
            fireTrackingEvents(0L, "closeLinear", currentPosition);
            sent = true;
            fireCloseTracking((List<VastTracking>) linear.trackingFor("closeLinear"));
            player.stop();
            postAdEvent(currentPosition, VastAdEvent.Type.CLOSED, null);
        return sent;
    }

    /**
     * Not synchronized itself. It is reached from locked methods, and isSkipEligible takes the
     * same lock again. A value is posted only when it differs from the last one posted.
     */
    public void dispatchState() {
        boolean eligible;
        eligible = isSkipEligible();
        if (gateScheduled && lastGate == eligible) return;
        gateScheduled = true;
        lastGate = eligible;
        executor.execute(new AdPlaybackTask(this, eligible, (byte) 3));
    }

    /**
     * When the delegate renders its own controls, its isSkippable decides during PLAYING or
     * PAUSED. Otherwise a skippable delegate wins, and failing that the skipOffset must be reached
     * by watched time. For example, an offset of 5000 ms with 4999 watched gives false.
     */
    public synchronized boolean isSkipEligible() {
        VastOffset offset = linear.skipOffset;
        boolean active = state == State.PLAYING || state == State.PAUSED;
        if (player.delegate.rendersOwnControls()) {
            return active && player.delegate.isSkippable();
        }
        if (!active) return false;
        if (player.delegate.isSkippable()) return true;
        if (offset == null || duration <= 0 || watchedDuration < (offset.kind == VastOffset.Kind.TIME
                ? offset.timeMs
                : Math.round(duration * offset.percent / 100.0))) return false;
        return true;
    }

    public boolean isTerminal() {
        return state == State.COMPLETED || state == State.SKIPPED
                || state == State.CLOSED || state == State.NOT_USED
                || state == State.ERROR || state == State.RELEASED;
    }

    /**
     * Starts from a copy of the shared macros. ADPLAYHEAD and ASSETURI are always overridden, and
     * ADSERVINGID whenever the ad has one. ADCOUNT, PODSEQUENCE and ADTYPE are filled only when
     * the shared macros lack them.
     */
    public VastMacroContext.Builder buildMacros(long position, Integer errorCode) {
        VastMacroContext.Builder builder = new VastMacroContext.Builder();
        for (Map.Entry<String, java.util.List<String>> e : ((Map<String, java.util.List<String>>) macroContext.macros).entrySet()) {
            builder.setValues(e.getKey(), e.getValue());
        }
        long time = Math.max(0L, position);
        String playhead;
        if (time >= 0L) {
            // Formats milliseconds as HH:MM:SS.mmm, so 3723004 becomes "01:02:03.004".
            playhead = String.format(Locale.US, "%02d:%02d:%02d.%03d", time / 3600000L, time / 60000L % 60L,
                    time / 1000L % 60L, time % 1000L);
        } else {
            ThrowingBundleCreator.throwIllegalArgument("time must not be negative");
            playhead = null;
        }
        builder.setValue("ADPLAYHEAD", playhead);
        builder.setValue("ASSETURI", mediaFile.url.value);
        if (!macroContext.macros.containsKey("ADCOUNT")) {
            builder.setValue("ADCOUNT", "1");
        }
        if (!macroContext.macros.containsKey("PODSEQUENCE")) {
            builder.setValue("PODSEQUENCE", ad.sequence == null ? "" : ad.sequence.toString());
        }
        if (ad.adServingId != null) {
            builder.setValue("ADSERVINGID", ad.adServingId);
        }
        if (!macroContext.macros.containsKey("ADTYPE")) {
            builder.setValue("ADTYPE", ad.adType == null ? "video" : ad.adType);
        }
        // PLAYERSTATE is written on every call; it holds "muted" only while muted.
        java.util.ArrayList<String> playerState = new java.util.ArrayList<>();
        if (muted) playerState.add("muted");
        builder.setValues("PLAYERSTATE", playerState);
        if (linear.creativeInfo != null && !linear.creativeInfo.universalAdIds.isEmpty()) {
            java.util.ArrayList<String> ids = new java.util.ArrayList<>();
            for (VastUniversalAdId id : (List<VastUniversalAdId>) linear.creativeInfo.universalAdIds) {
                // Each id is written as "registry value", with "unknown" standing in for a missing
                // registry.
                String scheme = id.idRegistry == null ? "unknown" : id.idRegistry;
                ids.add(scheme + " " + id.value);
            }
            builder.setValues("UNIVERSALADID", ids);
        }
        if (errorCode != null) {
            builder.setValue("ERRORCODE", Integer.toString(errorCode));
        }
        return builder;
    }

    /**
     * Events are handed to the executor rather than delivered directly to the listener.
     */
    public void postAdEvent(long timeMillis, VastAdEvent.Type type, VastPlaybackError error) {
            VastAdEvent event = new VastAdEvent(timeMillis, type, error);
            executor.execute(new ActionRunnable(this, event, (byte) 25));
    }

    /**
     * Gathers every URL the linear lists for the event name and dispatches them, even when the
     * list is empty.
     */
    public void fireTrackingEvents(long id, String event, long position) {
        ArrayList<VastUrl> urls = new ArrayList<>();
        for (VastTracking t : (List<VastTracking>) linear.trackingFor(event)) urls.add(t.url);
        trackingDispatcher.dispatch(VastTrackingRequest.Kind.EVENT, event, id, urls,
                new VastMacroContext(buildMacros(position, null)));
    }

    /**
     * Drops close URLs that also appear in closeTracking, so a URL listed under both close and
     * closeLinear is not sent twice after close has sent closeLinear.
     */
    public void fireCloseTracking(List<VastTracking> closeTracking) {
        Set<VastUrl> urls = new LinkedHashSet<>();
        for (VastTracking tracking : closeTracking) urls.add(tracking.url);

        ArrayList<VastUrl> linearUrls = new ArrayList<>();
        for (VastTracking tracking : (List<VastTracking>) linear.trackingFor("close")) {
            if (!urls.contains(tracking.url)) linearUrls.add(tracking.url);
        }
        trackingDispatcher.dispatch(VastTrackingRequest.Kind.EVENT, "close", 0L, linearUrls,
                new VastMacroContext(buildMacros(currentPosition, null)));
    }

    /**
     * Expands macros in the URI text before parsing. If the URI is null or parsing yields null,
     * nothing is opened.
     */
    public void openUri(VastActionUri uri) {
        VastActionUri resolved = null;
        if (uri != null) {
            resolved = VastActionUri.parse(trackingDispatcher.macroReplacer.replaceMacros(uri.value,
                    new VastMacroContext(buildMacros(currentPosition, null))));
        }
        if (resolved != null) {
            executor.execute(new ActionRunnable(this, resolved, (byte) 24));
        }
    }
}
