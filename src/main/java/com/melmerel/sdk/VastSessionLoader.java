/*
 * Turns a VAST URL into a playable ad pod, or a single resolved ad into one session. loadPod
 * checks the cancellation token between stages: it macro-replaces the URL, loads and parses it,
 * and sends every document ad through the resolver into one accumulator. It then reports newly
 * seen VPAID ads to the SLS flow held in config, selects media for each ad, groups playable
 * sessions by pod sequence, and lets standalone ads fill failed sequences. Each pod entry gets its
 * own macro context. resolveSession picks the first plain ad with usable media, or throws
 * VastAdLoadException with a derived code, error URLs and summarized details.
 */
package com.melmerel.sdk;

import com.melmerel.sdk.diagnostics.VastFailureDetails;
import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.network.VastHttpException;
import com.melmerel.sdk.player.VastMediaSelector;
import com.melmerel.sdk.player.VpaidMode;
import com.melmerel.sdk.resolve.ResolutionAccumulator;
import com.melmerel.sdk.resolve.VastLoadResponse;
import com.melmerel.sdk.resolve.VastResolution;
import com.melmerel.sdk.resolve.VastResolutionCancelledException;
import com.melmerel.sdk.resolve.VastResolutionFailure;
import com.melmerel.sdk.resolve.VastResolver;
import com.melmerel.sdk.vast.VastAd;
import com.melmerel.sdk.vast.VastDocument;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastMediaFile;
import com.melmerel.sdk.vast.VastParseException;
import com.melmerel.sdk.vast.VastUrl;
import com.tv.common.video.VastSlsFlow;
import com.tv.common.video.VastSlsPlaybackSnapshot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import unnamed.CallbackAdapter;
import com.melmerel.sdk.resolve.VastCancellationToken;

public final class VastSessionLoader {
    /**
     * The first value is cast to VastSlsFlow and the second to VpaidMode; loadPod locks on the
     * flow while it reports VPAID detections.
     */
    public final CallbackAdapter config;
    public final VastAdLoader adLoader;
    public final VastMediaSelector mediaSelector;

    public interface ResolvedAdObserver {
    }

    public VastSessionLoader(
            VastAdLoader adLoader,
            VastMediaSelector mediaSelector,
            CallbackAdapter config
    ) {
        this.config = config;
        this.adLoader = adLoader;
        this.mediaSelector = mediaSelector;
    }

    /**
     * Returns a copy of the session for the first ad that has no sequence, is not conditional and
     * yields selectable media, stamped with the given timestamp and carrying the failures gathered
     * so far; otherwise it throws.
     */
    public final VastAdSession resolveSession(
            VastResolution resolution,
            VastMacroContext macroContext,
            long timestamp
    ) throws VastAdLoadException {
        List<VastResolutionFailure> warnings = resolution.failures;
        // The copy receives the per-ad media failures, so resolution.failures stays untouched;
        // warnings keeps the original list for the error-code fallback below.
        ArrayList<VastResolutionFailure> failures = new ArrayList<>(warnings);
        List<VastAd> resolvedAds = resolution.ads;
        boolean containsPod = false;
        // The default stage and reason label each ad's media-selection failure, and they also
        // label the fallback details when no failure matches the chosen code.
        VastFailureDetails.Reason reason = VastFailureDetails.Reason.NO_SUPPORTED_MEDIA;
        VastFailureDetails.Stage stage = VastFailureDetails.Stage.MEDIA_SELECTION;
        VastMediaSelector selector = this.mediaSelector;
        for (VastAd ad : resolvedAds) {
            // Sequenced ads belong to a pod and are not played as a single ad
            if (ad.sequence != null) {
                containsPod = true;
                continue;
            }
            // Conditional ads are never played alone here; the allStandalone check below counts
            // them to produce code 408.
            if (ad.conditionalAd) {
                continue;
            }
            VastAdSession session = VastAdSession.select(ad, selector, macroContext);
            if (session != null) {
                return new VastAdSession(session.ad, session.linear, session.mediaFile, session.macroContext,
                        failures, timestamp, session.claimed);
            }
            // resolveSession passes false as the summarize flag, while the pod path in loadPod
            // passes true.
            VastFailureDetails details = VastFailureDetails.describe(stage, reason, -1, null, null)
                    .summarize(Collections.singletonList(ad), selector, false);
            // Each ad whose media cannot be selected adds a retryable 403 carrying its error URLs,
            // which the URL collection below picks up.
            failures.add(new VastResolutionFailure(403, ad.errors, ad.sequence, true, details));
        }
        // This is true only when at least one ad exists and every ad is conditional: [conditional,
        // conditional] gives true, [conditional, plain] gives false.
        boolean allStandalone = !resolvedAds.isEmpty();
        for (VastAd ad : resolvedAds) {
            if (!ad.conditionalAd) {
                allStandalone = false;
            }
        }
        // The code is 408 when every ad is conditional, the first warning's code when resolution
        // produced no ads but did warn, and 403 otherwise, for example on media failures or
        // pod-only responses.
        int errorCode;
        if (allStandalone) {
            errorCode = 408;
        } else if (resolvedAds.isEmpty() && !warnings.isEmpty()) {
            errorCode = warnings.get(0).errorCode;
        } else {
            errorCode = 403;
        }
        // Distinct error URLs are kept in first-seen order, failure chains first and then each
        // ad's own error URLs; the contains check makes this quadratic in the URL count.
        ArrayList<VastUrl> urlList = new ArrayList<>();
        for (VastResolutionFailure failure : failures) {
            for (VastUrl url : (List<VastUrl>) failure.chain) {
                if (!urlList.contains(url)) {
                    urlList.add(url);
                }
            }
        }
        for (VastAd ad : resolvedAds) {
            for (VastUrl url : (List<VastUrl>) ad.errors) {
                if (!urlList.contains(url)) {
                    urlList.add(url);
                }
            }
        }
        // The pod hint wins whenever any sequenced ad was skipped, even if other ads also failed
        // media selection.
        String message = containsPod ? "VAST response contains an Ad Pod; use loadPod or loadPodXml"
                : "VAST response has no supported Linear MediaFile";
        VastFailureDetails details = null;
        // Details come from the first failure whose code matches the chosen one; no failure here
        // adds 408, so the all-conditional case usually reaches the generic fallback.
        for (VastResolutionFailure failure : failures) {
            if (failure.errorCode == errorCode) {
                details = failure.details;
                break;
            }
        }
        if (details == null) {
            details = VastFailureDetails.describe(stage, reason, -1, null, null);
        }
        // The summary covers every resolved ad, not only the failure whose details were chosen.
        VastFailureDetails finalDetails = details.summarize(resolvedAds, selector, false);
        throw new VastAdLoadException(message, errorCode, null, urlList, finalDetails);
    }

    /**
     * Throws VastResolutionCancelledException once the token is stale at any checkpoint, and
     * VastAdLoadException for an invalid URL or a load failure (301), an empty response (303), a
     * parse error (the parser's code) or a pod with no playable ads.
     */
    public final VastAdPodSession loadPod(
            VastUrl url,
            VastMacroContext macroContext,
            VastCancellationToken controller
    ) throws VastAdLoadException, VastResolutionCancelledException {
        // One timestamp is taken here and stamped on every session this call builds.
        long timestamp = System.currentTimeMillis();
        VastAdLoader adLoader = this.adLoader;
        // stage labels parse-level failures and stage2 labels request-level ones.
        VastFailureDetails.Stage stage = VastFailureDetails.Stage.INITIAL_PARSE;
        VastFailureDetails.Stage stage2 = VastFailureDetails.Stage.INITIAL_REQUEST;
        if (controller.isStale()) {
            throw new VastResolutionCancelledException();
        }
        // A null result means the URL could not be macro-replaced; with no document there are no
        // error URLs to report.
        VastUrl replacedUrl = adLoader.macroReplacer.replaceUrl(url, macroContext);
        if (replacedUrl == null) {
            List<VastUrl> emptyList = Collections.emptyList();
            VastFailureDetails failureDetails = VastFailureDetails.describe(stage2, VastFailureDetails.Reason.INVALID_URL, 0, null, null);
            throw new VastAdLoadException("Initial VAST URL is invalid", 301, null, emptyList, failureDetails);
        }
        VastLoadResponse response;
        try {
            response = adLoader.resourceLoader.load(replacedUrl, controller);
        } catch (IOException e) {
            // An IOException that arrives after cancellation is reported as a cancellation, not as
            // a load failure.
            if (controller.isStale()) {
                throw new VastResolutionCancelledException();
            }
            // Only HTTP errors carry a response, which is passed to classify and describe; other
            // I/O errors pass null.
            VastLoadResponse vastLoadResponse = e instanceof VastHttpException ? ((VastHttpException) e).response : null;
            List<VastUrl> emptyList2 = Collections.emptyList();
            VastFailureDetails failureDetails2 = VastFailureDetails.describe(stage2, VastFailureDetails.classify(e, vastLoadResponse), 0, vastLoadResponse, e);
            throw new VastAdLoadException("Unable to load initial VAST response", 301, e, emptyList2, failureDetails2);
        }
        if (controller.isStale()) {
            throw new VastResolutionCancelledException();
        }
        int statusCode = response.status;
        String body = response.body;
        // A 204 status, a null body and a whitespace-only body are all treated as "no ads" and get
        // code 303.
        if (statusCode == 204 || body == null || body.trim().isEmpty()) {
            List<VastUrl> emptyList3 = Collections.emptyList();
            VastFailureDetails failureDetails3 = VastFailureDetails.describe(stage2, VastFailureDetails.Reason.EMPTY_RESPONSE, 0, response, null);
            throw new VastAdLoadException("Initial VAST response contains no ads", 303, null, emptyList3, failureDetails3);
        }
        VastDocument parsedDocument;
        try {
            parsedDocument = adLoader.xmlParser.parseDocument(body);
        } catch (VastParseException e2) {
            VastFailureDetails.Reason reason = VastFailureDetails.Reason.XML_INVALID;
            // The exact parser message is matched to choose a more specific reason, so rewording
            // that message in the parser silently falls back to XML_INVALID.
            if ("Impression URI must be HTTP(S) or about:blank".equals(e2.getMessage())) {
                reason = VastFailureDetails.Reason.INVALID_IMPRESSION_URI;
            }
            VastFailureDetails failureDetails4 = VastFailureDetails.describe(stage, reason, 0, response, e2);
            // The parse exception supplies both the error code and the issues used as the error
            // URL list.
            throw new VastAdLoadException("Unable to parse initial VAST response: " + e2.getMessage(), e2.code, e2, e2.issues, failureDetails4);
        }
        VastResolver resolver = adLoader.resolver;
        List<VastAd> documentAds = parsedDocument.ads;
        if (controller.isStale()) {
            throw new VastResolutionCancelledException();
        }
        // The failures list is taken by reference, so the 303 entry added below and every failure
        // the resolver adds end up in the same list.
        ResolutionAccumulator accumulator = new ResolutionAccumulator();
        ArrayList<VastResolutionFailure> accumulatedFailures = accumulator.failures;
        // An empty document records a non-retryable 303 with the document-level error URLs and a
        // null depth; the resolve loop then adds nothing.
        if (documentAds.isEmpty()) {
            VastFailureDetails failureDetails5 = VastFailureDetails.describe(stage, VastFailureDetails.Reason.NO_ELIGIBLE_AD, 0, response, null);
            accumulatedFailures.add(new VastResolutionFailure(303, parsedDocument.errors, null, false, failureDetails5));
        }
        for (VastAd ad : documentAds) {
            // Each top-level ad starts at depth 0 with a fresh set and list, and passes its own
            // sequence and fallbackOnNoAd.
            resolver.resolve(ad, macroContext, controller, 0, new LinkedHashSet<>(), new ArrayList<>(), ad.sequence, ad.fallbackOnNoAd, accumulator);
        }
        VastResolution resolution = new VastResolution(accumulator.ads, accumulatedFailures);
        List<VastResolutionFailure> resolutionWarnings = resolution.failures;
        List<VastAd> resolvedAds = resolution.ads;
        for (VastAd ad : resolvedAds) {
            if (controller.isStale()) {
                throw new VastResolutionCancelledException();
            }
            final CallbackAdapter callbackAdapter = config;
            final VastSlsFlow vastSlsFlow = (VastSlsFlow) callbackAdapter.first;
            VpaidMode searchedMode = (VpaidMode) callbackAdapter.second;
            synchronized (vastSlsFlow) {
                // The search stops at the first VPAID media file in any linear of the ad.
                Iterator<VastLinear> iterator = ((List<VastLinear>) ad.linears).iterator();
                boolean found = false;
                while (iterator.hasNext()) {
                    List<VastMediaFile> mediaFiles = (List<VastMediaFile>) iterator.next().mediaFiles;
                    if (!mediaFiles.isEmpty()) {
                        Iterator<VastMediaFile> mediaIterator = mediaFiles.iterator();
                        while (mediaIterator.hasNext()) {
                            if (VastMediaSelector.isVpaidFile(mediaIterator.next())) {
                                found = true;
                                break;
                            }
                        }
                        if (found) break;
                    }
                }
                // Each VPAID ad is reported only once per flow
                if (found && vastSlsFlow.getIdentitySet().add(ad)) {
                    VastSlsPlaybackSnapshot snapshot = new VastSlsPlaybackSnapshot();
                    // ad_index is the set size read after the add, so the first VPAID ad reported
                    // to a flow gets "1" and the next gets "2".
                    Map<String, String> attributes = MapsKt.mapOf(
                            new Pair<>("ad_type", "vpaid_js"),
                            new Pair<>("ad_count", "1"),
                            new Pair<>("vpaid_enabled", String.valueOf(searchedMode == VpaidMode.ENABLED)),
                            new Pair<>("ad_index", String.valueOf(vastSlsFlow.getIdentitySet().size()))
                    );
                    VastSlsFlow.Companion.reportEvent(
                            vastSlsFlow,
                            "vpaidAdDetected",
                            snapshot,
                            null,
                            "system",
                            null,
                            attributes
                    );
                }
            }
        }
        // This is the last cancellation checkpoint; media selection and pod assembly below run to
        // completion.
        if (controller.isStale()) {
            throw new VastResolutionCancelledException();
        }
        VastFailureDetails.Stage podStage = VastFailureDetails.Stage.MEDIA_SELECTION;
        VastFailureDetails.Reason podReason = VastFailureDetails.Reason.NO_SUPPORTED_MEDIA;
        VastMediaSelector podSelector = this.mediaSelector;
        // The list starts with the resolution warnings, collects the per-ad selection failures,
        // and becomes the events list shared by every returned session.
        ArrayList<VastResolutionFailure> podFailures = new ArrayList<>(resolutionWarnings);
        // This map keeps the first playable session for each sequence, and sequenceFallbackMap
        // records whether a failed sequence may be replaced by a standalone ad.
        LinkedHashMap<Integer, VastAdSession> selectedSessionMap = new LinkedHashMap<>();
        LinkedHashMap<Integer, Boolean> sequenceFallbackMap = new LinkedHashMap<>();
        ArrayList<VastAdSession> standaloneSessions = new ArrayList<>();
        for (VastAd ad : resolvedAds) {
            Integer adSequence = ad.sequence;
            // A conditional ad is recorded as a non-retryable 408 and flags its sequence FALSE; a
            // later failure for the same sequence can overwrite that flag.
            if (ad.conditionalAd) {
                VastFailureDetails summarizedDetails = VastFailureDetails.describe(podStage, podReason, -1, null, null)
                        .summarize(Collections.singletonList(ad), podSelector, true);
                podFailures.add(new VastResolutionFailure(408, ad.errors, adSequence, false, summarizedDetails));
                if (adSequence != null) {
                    sequenceFallbackMap.put(adSequence, Boolean.FALSE);
                }
                continue;
            }
            VastAdSession adSession = VastAdSession.select(ad, podSelector, macroContext);
            if (adSession == null) {
                VastFailureDetails summarizedDetails2 = VastFailureDetails.describe(podStage, podReason, -1, null, null)
                        .summarize(Collections.singletonList(ad), podSelector, true);
                // A media failure is retryable and flags its sequence TRUE, replacing any FALSE
                // set earlier by a conditional ad with the same sequence.
                podFailures.add(new VastResolutionFailure(403, ad.errors, ad.sequence, true, summarizedDetails2));
                if (adSequence != null) {
                    sequenceFallbackMap.put(adSequence, Boolean.TRUE);
                }
                continue;
            }
            // The copy keeps the selected session's own events and takes this call's timestamp.
            VastAdSession validSession = new VastAdSession(adSession.ad, adSession.linear, adSession.mediaFile,
                    adSession.macroContext, adSession.events, timestamp, adSession.claimed);
            if (adSequence == null) {
                standaloneSessions.add(validSession);
            } else if (!selectedSessionMap.containsKey(adSequence)) {
                selectedSessionMap.put(adSequence, validSession);
            }
        }

        // A warning's depth (the pod sequence it failed under) is the key. Once TRUE, a flag stays TRUE, and
        // sequences that already have a session are ignored.
        for (VastResolutionFailure failure : resolutionWarnings) {
            Integer sequence = failure.depth;
            if (sequence == null || selectedSessionMap.containsKey(sequence)) {
                continue;
            }
            Boolean previous = sequenceFallbackMap.get(sequence);
            // A FALSE left by a conditional ad is raised to TRUE by a retryable warning at the
            // same depth; a missing flag simply takes the warning's retryable value.
            sequenceFallbackMap.put(sequence, Boolean.TRUE.equals(previous) || failure.retryable);
        }

        // Fill the pod in sequence order; failed sequences that may be retried take standalone ads in their place
        ArrayList<VastPodEntry> entries = new ArrayList<>();
        // This is true only when no ad and no warning carried a sequence at all.
        boolean isListEmpty = selectedSessionMap.isEmpty() && sequenceFallbackMap.isEmpty();
        int fallbackCounter;
        if (!isListEmpty) {
            Set<Integer> sequenceSet = selectedSessionMap.keySet();
            fallbackCounter = 0;
            // The union of both key sets is sorted ascending without duplicates: selected {3, 1}
            // and flagged {2} are walked as 1, 2, 3.
            TreeSet<Integer> sortedSet = new TreeSet<>(sequenceSet);
            sortedSet.addAll(sequenceFallbackMap.keySet());
            for (Integer seq : sortedSet) {
                VastAdSession foundSession = selectedSessionMap.get(seq);
                if (foundSession != null) {
                    entries.add(new VastPodEntry(foundSession, seq));
                    continue;
                }
                // A sequence flagged FALSE, or one that arrives after the standalone ads run out,
                // is dropped, which shortens the pod. With sequence 1 playable, 2 and 3 flagged
                // TRUE and one standalone ad, the entries are [1, standalone] and the counter ends
                // at 1.
                if (Boolean.TRUE.equals(sequenceFallbackMap.get(seq)) && fallbackCounter < standaloneSessions.size()) {
                    VastAdSession standalone = standaloneSessions.get(fallbackCounter);
                    entries.add(new VastPodEntry(standalone, null)); // session is standalone, so podSequence is null
                    fallbackCounter++;
                }
            }
        } else if (!standaloneSessions.isEmpty()) {
            // Without any sequences, only the first standalone ad becomes the pod; the counter of
            // 1 sends the rest to the trailing standalone list.
            VastAdSession firstStandalone = standaloneSessions.get(0);
            entries.add(new VastPodEntry(firstStandalone, null));
            fallbackCounter = 1;
        } else {
            fallbackCounter = 0;
        }

        if (entries.isEmpty()) {
            if (isListEmpty) {
                try {
                    // This is reached only when there are no sequences and no standalone sessions,
                    // so the single-ad path supplies the failure.
                    VastAdSession singleSession = this.resolveSession(resolution, macroContext, timestamp);
                    List<VastAdSession> singleSessionList = Collections.singletonList(singleSession);
                    return new VastAdPodSession(singleSessionList, podFailures);
                } catch (VastAdLoadException err) {
                    String message = err.getMessage();
                    int errorCode = err.errorCode;
                    Throwable throwable = err.getCause();
                    List<VastUrl> urls = err.errors;
                    // The single-ad failure keeps its message, code, cause and URLs, but its
                    // details are summarized again in pod mode.
                    VastFailureDetails details = err.details.summarize(resolvedAds, podSelector, true);
                    throw new VastAdLoadException(message, errorCode, throwable, urls, details);
                }
            } else {
                ArrayList<VastUrl> urlList = new ArrayList<>();
                // The code is 403 unless some failure has a non-null depth; then the last
                // such failure's code wins.
                int resultErrorCode = 403;
                // Error URLs are gathered in first-seen order from every pod failure, while the
                // code is tracked in the same pass.
                for (VastResolutionFailure fail : podFailures) {
                    for (VastUrl failureUrl : (List<VastUrl>) fail.chain) {
                        if (!urlList.contains(failureUrl)) {
                            urlList.add(failureUrl);
                        }
                    }
                    if (fail.depth != null) {
                        resultErrorCode = fail.errorCode;
                    }
                }
                VastFailureDetails details = null;
                // Details come from the first failure carrying the chosen code, or from generic
                // media-selection details when none matches.
                for (VastResolutionFailure fail : podFailures) {
                    if (fail.errorCode == resultErrorCode) {
                        details = fail.details;
                        break;
                    }
                }
                if (details == null) {
                    details = VastFailureDetails.describe(podStage, podReason, -1, null, null);
                }
                VastFailureDetails finalDetails = details.summarize(resolvedAds, podSelector, true);
                throw new VastAdLoadException("VAST Ad Pod has no playable ads", resultErrorCode, null, urlList, finalDetails);
            }
        } else {
            // Each pod entry gets its own macro context with ADCOUNT and PODSEQUENCE
            ArrayList<VastAdSession> resultPodSessions = new ArrayList<>();
            // ADCOUNT is the 1-based position in the pod, fill-ins included, and PODSEQUENCE is
            // empty for a standalone fill-in: entries [seq 1, standalone] give 1/"1" and 2/"".
            for (int j = 0; j < entries.size(); j++) {
                VastPodEntry entry = entries.get(j);
                VastMacroContext.Builder builder = new VastMacroContext.Builder();
                // Every caller macro is copied first, so the two pod macros are set last.
                for (Map.Entry<String, List<String>> macrosEntry : ((Map<String, List<String>>) macroContext.macros).entrySet()) {
                    List<String> set = macrosEntry.getValue();
                    String key = macrosEntry.getKey();
                    builder.setValues(key, set);
                }
                String countStr = Integer.toString(j + 1);
                builder.setValue("ADCOUNT", countStr);
                Integer entrySeq = entry.podSequence;
                String seqStr = entrySeq == null ? "" : entrySeq.toString();
                builder.setValue("PODSEQUENCE", seqStr);
                VastMacroContext newContext = new VastMacroContext(builder);
                VastAdSession innerSession = entry.session;
                // Each pod session keeps its original ad, media and timestamp, gets the new
                // context, and shares the one podFailures list as its events.
                VastAdSession bounded = new VastAdSession(
                    innerSession.ad,
                    innerSession.linear,
                    innerSession.mediaFile,
                    newContext,
                    podFailures,
                    innerSession.timestamp,
                    innerSession.claimed
                );
                resultPodSessions.add(bounded);
            }

            // Standalone ads not used as pod entries or fill-ins are returned separately and keep
            // their original macro context, with no pod macros set.
            ArrayList<VastAdSession> finalStandalones = new ArrayList<>();
            while (fallbackCounter < standaloneSessions.size()) {
                VastAdSession standalone = standaloneSessions.get(fallbackCounter);
                fallbackCounter++;
                VastAdSession bounded = new VastAdSession(
                    standalone.ad,
                    standalone.linear,
                    standalone.mediaFile,
                    standalone.macroContext,
                    podFailures,
                    standalone.timestamp,
                    standalone.claimed
                );
                finalStandalones.add(bounded);
            }
            return new VastAdPodSession(resultPodSessions, podFailures, finalStandalones);
        }
    }
}
