/*
 * Resolves one VAST ad into playable inline ads by following its wrapper chain. resolve fetches
 * the wrapper's tag URI with rebuilt macros, parses the response, picks the eligible ads and
 * recurses into each one with a fresh ResolutionAccumulator. It then merges every inline result
 * with the wrapper that led to it, combining tracking, creatives, companions and icons. All
 * outcomes go into the caller's accumulator: merged ads into out.ads and coded
 * VastResolutionFailure entries into out.failures. A shared VastCancellationToken is checked
 * before the fetch, after it and before each child, and a stale token ends the whole recursion
 * with VastResolutionCancelledException.
 */
package com.melmerel.sdk.resolve;

import com.melmerel.sdk.diagnostics.VastFailureDetails;
import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.macro.VastMacroReplacer;
import com.melmerel.sdk.network.HttpVastResourceLoader;
import com.melmerel.sdk.network.VastHttpException;
import com.melmerel.sdk.vast.VastAd;
import com.melmerel.sdk.vast.VastAdBuilder;
import com.melmerel.sdk.vast.VastCategory;
import com.melmerel.sdk.vast.VastCompanion;
import com.melmerel.sdk.vast.VastCompanionCreative;
import com.melmerel.sdk.vast.VastCreativeInfo;
import com.melmerel.sdk.vast.VastDocument;
import com.melmerel.sdk.vast.VastIcon;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastLinearBuilder;
import com.melmerel.sdk.vast.VastNonLinear;
import com.melmerel.sdk.vast.VastNonLinearCreative;
import com.melmerel.sdk.vast.VastParseException;
import com.melmerel.sdk.vast.VastXmlParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ThrowingBundleCreator;

/**
 * Holds no per-call state beyond its three collaborators, so each resolve call carries everything
 * it needs in its parameters, including the depth, visited URIs, inherited error URIs and pod
 * sequence.
 */
public final class VastResolver {
    /**
     * Caps two things: the wrapper depth, checked before any fetch, and the HTTP redirect count
     * reported by the loader for a single fetch.
     */
    private static final int MAX_WRAPPERS = 10;
    public final VastXmlParser parser;
    public final HttpVastResourceLoader loader;
    public final VastMacroReplacer macroReplacer;

    /**
     * Keeps the parser, loader and macro replacer that resolve uses on every wrapper hop,
     * including the nested calls it makes on itself.
     */
    public VastResolver(VastXmlParser parser, HttpVastResourceLoader loader, VastMacroReplacer macroReplacer, VastResolverConfig config) {
        this.parser = parser;
        this.loader = loader;
        this.macroReplacer = macroReplacer;
    }

    /**
     * Resolved ads go to out.ads and failures to out.failures. visitedUris is modified by this
     * call.
     */
    public final void resolve(
        final VastAd inAd,
        final VastMacroContext inContext,
        VastCancellationToken event,
        int depth,
        LinkedHashSet visitedUris,
        ArrayList parentErrors,
        Integer parentSequence,
        boolean standAlone,
        ResolutionAccumulator out
    ) throws VastResolutionCancelledException {
        // Top-level callers pass depth 0 and an empty or seeded visitedUris set; each nested call
        // receives depth + 1, a copy of the visited set, and this level's merged error list as
        // parentErrors.
        final var ad = inAd;
        final var errors = inAd.errors;
        final Map macros = inContext.macros;
        final var resolved = out.ads;
        // Used for every failure that comes from the network fetch; the parse and selection
        // failures name their own stage instead.
        final var stage = VastFailureDetails.Stage.WRAPPER_REQUEST;

        // Checked first so a cancelled resolution adds neither ads nor failures to out.
        if (event.isStale()) {
            throw new VastResolutionCancelledException();
        }

        final var adType = ad.adType;
        final var id = ad.adServingId;
        // clickThrough holds the ad's adTagUri, the wrapper URL to fetch next; wrappers holds the
        // ad's extensions list, which this method reads as VastCategory entries for blocking.
        final var clickThrough = ad.adTagUri;
        final var kind = ad.kind;
        final List wrappers = ad.extensions;

        // Inherited error URIs come first, then this ad's own, with duplicates dropped in
        // first-seen order; for example parent [a, b] and ad [b, c] give [a, b, c]. Every failure
        // at this level reports this list.
        final LinkedHashSet errorSet = new LinkedHashSet(parentErrors);
        errorSet.addAll(errors);
        final ArrayList parentErrClosureCopy = new ArrayList(errorSet);

        // An inline ad needs no fetch, so it is added as it stands; the merging with its wrapper
        // happens in the caller's loop, not here.
        if (kind == VastAd.Kind.INLINE) {
            resolved.add(ad);
            return;
        }

        // With top-level depth 0, wrappers at depths 0 through 9 are fetched; the one reached at
        // depth 10 is reported with code 302 and nothing is loaded.
        if (depth >= MAX_WRAPPERS) {
            addFailure(out, 302, parentErrClosureCopy, parentSequence, standAlone,
                    VastFailureDetails.describe(VastFailureDetails.Stage.WRAPPER_RESOLVE, VastFailureDetails.Reason.WRAPPER_LIMIT, depth, null, null));
            return;
        }

        // A wrapper without a tag URI cannot be followed, so it fails with code 300 at the resolve
        // stage.
        if (clickThrough == null) {
            addFailure(out, 300, parentErrClosureCopy, parentSequence, standAlone,
                    VastFailureDetails.describe(VastFailureDetails.Stage.WRAPPER_RESOLVE, VastFailureDetails.Reason.INVALID_URL, depth, null, null));
            return;
        }

        // The child macro context starts as a full copy of the inherited macros; the setValue
        // calls below then override the keys that depend on this wrapper.
        final var replacementBuilder = new VastMacroContext.Builder();

        for (Map.Entry keyValue : (Set<Map.Entry>) macros.entrySet()) {
            replacementBuilder.setValues((String) keyValue.getKey(), (List) keyValue.getValue());
        }

        // With no pod sequence the macro is set to an empty string, so an inherited PODSEQUENCE
        // value is still replaced.
        replacementBuilder.setValue("PODSEQUENCE", parentSequence == null ? "" : String.valueOf(parentSequence));

        // When this ad has no serving id, the inherited ADSERVINGID value from the copy is left in
        // place.
        if (id != null) {
            replacementBuilder.setValue("ADSERVINGID", id);
        }

        // ADTYPE is always set, falling back to "video" when the ad declares no type.
        replacementBuilder.setValue("ADTYPE", adType == null ? "video" : adType);

        // Blocked categories: those already in the macros plus the ones declared by this wrapper
        List<String> macroCategories = new ArrayList<>();
        List existing;
        // Inherited entries are kept as given, without splitting or trimming; only this wrapper's
        // values are split and trimmed below.
        if ((existing = (List) macros.get("BLOCKEDADCATEGORIES")) != null) {
            macroCategories.addAll(existing);
        }
        // Each category value is split on commas and trimmed, and blank or already present values
        // are skipped. Example: inherited [IAB1] and a value "IAB2, IAB1, ,IAB3" give [IAB1, IAB2,
        // IAB3].
        for (VastCategory category : (List<VastCategory>) wrappers) {
            for (var value : category.value.split(",")) {
                var newVal = value.trim();
                if (newVal.isEmpty() || macroCategories.contains(newVal)) {
                    continue;
                }
                macroCategories.add(newVal);
            }
        }
        if (!macroCategories.isEmpty()) {
            replacementBuilder.setValues("BLOCKEDADCATEGORIES", macroCategories);
        }

        // newMacros is used both to expand this wrapper's URL and as the context passed to each
        // nested resolve, so blocked categories accumulate down the chain.
        var newMacros = new VastMacroContext(replacementBuilder);

        var wrapperUrl = this.macroReplacer.replaceUrl(clickThrough, newMacros);

        // A null result means the URL could not be built. LinkedHashSet.add returns false when the
        // URL is already present, which means an ancestor in this branch requested it, so the hop
        // is reported as a loop with code 302. The add also marks the URL in the caller's set.
        if (wrapperUrl == null || !visitedUris.add(wrapperUrl.value)) {
            addFailure(out, 302, parentErrClosureCopy, parentSequence, standAlone,
                    VastFailureDetails.describe(VastFailureDetails.Stage.WRAPPER_RESOLVE, wrapperUrl == null ? VastFailureDetails.Reason.INVALID_URL : VastFailureDetails.Reason.WRAPPER_LOOP, depth, null, null));
            return;
        }

        VastLoadResponse xml;
        try {
            // The cancellation token is passed to the loader as well, so a fetch can observe
            // cancellation while it is running.
            xml = this.loader.load(wrapperUrl, event);
        } catch (IOException e) {
            // An IOException after cancellation is treated as cancellation, not as a network
            // failure, so a cancelled fetch records no failure.
            if (event.isStale()) {
                throw new VastResolutionCancelledException();
            }
            // Only VastHttpException carries the HTTP response; other IO errors are classified
            // with a null response. Both report code 301 at depth + 1 because the failing document
            // sits one level below this wrapper.
            VastLoadResponse response = e instanceof VastHttpException ? ((VastHttpException) e).response : null;
            addFailure(out, 301, parentErrClosureCopy, parentSequence, standAlone,
                    VastFailureDetails.describe(stage, VastFailureDetails.classify(e, response), depth + 1, response, e));
            return;
        }
        if (event.isStale()) {
            throw new VastResolutionCancelledException();
        }

        // redirectCount is the loader's count of HTTP redirects for this one fetch; it is separate
        // from the wrapper depth.
        final var redirectCount = xml.redirectCount;
        var wrapperXml = xml.body;

        // Eleven or more redirects fail with code 301 even though a body may have arrived.
        if (redirectCount > MAX_WRAPPERS) {
            addFailure(out, 301, parentErrClosureCopy, parentSequence, standAlone,
                    VastFailureDetails.describe(stage, VastFailureDetails.Reason.NETWORK_ERROR, depth + 1, xml, null));
            return;
        }

        // HTTP 204, a null body, and a body of only whitespace are all treated as an empty
        // response with code 303.
        if (xml.status == HttpURLConnection.HTTP_NO_CONTENT || wrapperXml == null || wrapperXml.trim().isEmpty()) {
            addFailure(out, 303, parentErrClosureCopy, parentSequence, standAlone,
                    VastFailureDetails.describe(stage, VastFailureDetails.Reason.EMPTY_RESPONSE, depth + 1, xml, null));
            return;
        }

        VastDocument doc;
        try {
            // Parsing happens only after the response checks, so every body that reaches the
            // parser is non-blank.
            doc = this.parser.parseDocument(wrapperXml);
        } catch (VastParseException e) {
            final LinkedHashSet parseErrorSet = new LinkedHashSet(parentErrClosureCopy);
            parseErrorSet.addAll(e.issues);
            final ArrayList errs = new ArrayList(parseErrorSet);
            // The reason is chosen by exact message text; any other message, or a null one, maps
            // to XML_INVALID. The failure code comes from the exception itself, and the
            // exception's issues are appended to the inherited error list.
            final VastFailureDetails.Reason reason = "Impression URI must be HTTP(S) or about:blank".equals(e.getMessage())
                    ? VastFailureDetails.Reason.INVALID_IMPRESSION_URI
                    : VastFailureDetails.Reason.XML_INVALID;
            addFailure(out, e.code, errs, parentSequence, standAlone,
                    VastFailureDetails.describe(VastFailureDetails.Stage.WRAPPER_PARSE, reason, depth + 1, xml, e));
            return;
        }

        List ads = doc.ads;

        // Without multiple-ad support only the first ad outside a pod is used
        List<VastAd> selectedAds;
        // Without multiple-ad support, only the first ad whose sequence is null is taken; pod
        // members, which carry a sequence, are skipped. If every ad has a sequence, nothing is
        // selected.
        if (!ad.allowMultipleAds) {
            selectedAds = new ArrayList<>(1);
            for (VastAd d : (List<VastAd>) ads) {
                if (d.sequence == null) {
                    selectedAds.add(d);
                    break;
                }
            }
        } else {
            // With multiple ads allowed, every ad in the document is followed, pod members
            // included, in document order.
            selectedAds = new ArrayList<>(ads);
        }
        // The document's own error URIs are added to the report here, because no child ad exists
        // to carry them.
        if (selectedAds.isEmpty()) {
            final LinkedHashSet noAdErrorSet = new LinkedHashSet(parentErrClosureCopy);
            noAdErrorSet.addAll(doc.errors);
            addFailure(out, 303, new ArrayList(noAdErrorSet), parentSequence, standAlone,
                    VastFailureDetails.describe(VastFailureDetails.Stage.WRAPPER_RESOLVE, VastFailureDetails.Reason.NO_ELIGIBLE_AD, depth + 1, xml, null));
            return;
        }

        // Each selected ad is resolved and merged on its own. Ads and failures from earlier
        // children stay in out even if a later check throws the cancellation exception.
        for (var wrapper : selectedAds) {
            if (event.isStale()) {
                throw new VastResolutionCancelledException();
            }

            // A nested wrapper is followed only when this ad allows additional wrappers. Otherwise
            // it is reported with code 303 and the loop moves to the next selected ad; inline
            // children are never skipped here.
            var standAlone1 = wrapper.kind == VastAd.Kind.WRAPPER && !ad.followAdditionalWrappers;

            if (standAlone1) {
                addFailure(out, 303, parentErrClosureCopy, parentSequence, standAlone,
                        VastFailureDetails.describe(VastFailureDetails.Stage.WRAPPER_RESOLVE, VastFailureDetails.Reason.WRAPPER_POLICY, depth + 1, xml, null));
                continue;
            }

            var childOut = new ResolutionAccumulator();
            int childDepth = depth + 1;

            // The child receives a copy of visitedUris, so URLs seen in one sibling branch do not
            // count as loops in another, while ancestors' URLs still do. An inherited pod sequence
            // wins over the child's own; the child's sequence is used only at the first pod level.
            this.resolve(wrapper, newMacros, event,
                    childDepth,
                    new LinkedHashSet<>(visitedUris),
                    parentErrClosureCopy,
                    parentSequence == null ? wrapper.sequence : parentSequence,
                    standAlone,
                    childOut
            );

            // Each ad a nested call puts in out.ads is INLINE: either an inline ad added unchanged
            // or a merged ad built with kind INLINE.
            for (VastAd child : (List<VastAd>) childOut.ads) {
                // Drop the resolved ad when it shares a category the wrapper blocks
                boolean blocked = false;
                // The labelled break leaves both category loops as soon as one shared value is
                // found, so each blocked child records exactly one 205 failure.
                blockCheck:
                for (VastCategory category : (List<VastCategory>) wrappers) {
                    for (VastCategory wrapperCategory : (List<VastCategory>) child.categories) {
                        String authority = category.authority;
                        String otherAuthority = wrapperCategory.authority;
                        // Authorities are compared only when both sides name one; if either is
                        // null, the values are compared regardless of authority.
                        if (authority != null && otherAuthority != null && !authority.trim().equals(otherAuthority.trim())) {
                            continue;
                        }
                        // Both values are split on commas, trimmed and stripped of blanks before
                        // comparing. Example: wrapper "IAB1, IAB2" and child "IAB2" share IAB2, so
                        // the child is dropped.
                        var cat1Split = new LinkedHashSet<String>();
                        for (var value : category.value.split(",")) {
                            var newVal = value.trim();
                            if (newVal.isEmpty()) {
                                continue;
                            }
                            cat1Split.add(newVal);
                        }
                        var cat2Split = new LinkedHashSet<String>();
                        for (var value : wrapperCategory.value.split(",")) {
                            var newVal = value.trim();
                            if (newVal.isEmpty()) {
                                continue;
                            }
                            cat2Split.add(newVal);
                        }
                        // The failure reports the inherited errors plus the blocked child's own
                        // error URIs, so that child's error trackers are still reported.
                        for (var value : cat1Split) {
                            if (!cat2Split.contains(value)) {
                                continue;
                            }
                            final LinkedHashSet blockedErrorSet = new LinkedHashSet(parentErrClosureCopy);
                            blockedErrorSet.addAll(child.errors);
                            addFailure(out, 205, new ArrayList(blockedErrorSet), parentSequence, standAlone,
                                    VastFailureDetails.describe(VastFailureDetails.Stage.WRAPPER_RESOLVE, VastFailureDetails.Reason.CATEGORY_BLOCKED, childDepth, xml, null));
                            blocked = true;
                            break blockCheck;
                        }
                    }
                }
                if (blocked) {
                    continue;
                }

                // The merge below builds a new inline ad in which scalar fields prefer the child,
                // list fields are unions with the wrapper's entries first, and creatives are
                // paired between the two sides.
                if (kind == VastAd.Kind.WRAPPER && child.kind == VastAd.Kind.INLINE) {
                    List newAd0Linears = ad.linears;
                    List newAd1Linears = child.linears;

                    VastAdBuilder inlineBuilder = new VastAdBuilder();
                    inlineBuilder.kind = VastAd.Kind.INLINE;
                    // For id, sequence, type, ad system, version and serving id, the child's value
                    // wins and the wrapper's is used only when the child's is null.
                    inlineBuilder.id = child.id != null ? child.id : ad.id;
                    inlineBuilder.sequence = child.sequence != null ? child.sequence : ad.sequence;
                    // A merged ad is conditional if either side is. Title, description,
                    // advertiser, expiry, pricing and survey come only from the child, even when
                    // null.
                    inlineBuilder.conditionalAd = ad.conditionalAd || child.conditionalAd;
                    inlineBuilder.adType = child.adType != null ? child.adType : adType;
                    inlineBuilder.adSystem = child.adSystem != null ? child.adSystem : ad.adSystem;
                    inlineBuilder.adSystemVersion = child.adSystemVersion != null ? child.adSystemVersion : ad.adSystemVersion;
                    inlineBuilder.adTitle = child.adTitle;
                    inlineBuilder.description = child.description;
                    inlineBuilder.advertiser = child.advertiser;
                    inlineBuilder.advertiserId = child.advertiserId;
                    inlineBuilder.adServingId = child.adServingId != null ? child.adServingId : id;
                    inlineBuilder.expires = child.expires;
                    inlineBuilder.pricing = child.pricing;
                    inlineBuilder.survey = child.survey;

                    // Each tracking list below is the wrapper's URIs followed by the child's, with
                    // duplicates removed in first-seen order. Example: [w1, x] and [x, c1] give
                    // [w1, x, c1]. The variable names do not match the lists they hold.
                    LinkedHashSet impressionSet = new LinkedHashSet(ad.impressions);
                    impressionSet.addAll(child.impressions);
                    inlineBuilder.impressions.addAll(impressionSet);
                    // Uses this ad's own errors, not errorSet, so inherited parent error URIs are
                    // not copied into the merged ad.
                    LinkedHashSet mergedErrorSet = new LinkedHashSet(errors);
                    mergedErrorSet.addAll(child.errors);
                    inlineBuilder.errors.addAll(mergedErrorSet);
                    LinkedHashSet clickTrackingSet = new LinkedHashSet(ad.viewableImpressions);
                    clickTrackingSet.addAll(child.viewableImpressions);
                    inlineBuilder.viewableImpressions.addAll(clickTrackingSet);
                    LinkedHashSet creativeSet = new LinkedHashSet(ad.notViewableImpressions);
                    creativeSet.addAll(child.notViewableImpressions);
                    inlineBuilder.notViewableImpressions.addAll(creativeSet);
                    LinkedHashSet companionSet = new LinkedHashSet(ad.viewUndeterminedImpressions);
                    companionSet.addAll(child.viewUndeterminedImpressions);
                    inlineBuilder.viewUndeterminedImpressions.addAll(companionSet);

                    LinkedHashSet trackingEventSet = new LinkedHashSet(ad.verifications);
                    trackingEventSet.addAll(child.verifications);
                    inlineBuilder.verifications.addAll(trackingEventSet);
                    LinkedHashSet verificationSet = new LinkedHashSet(ad.categories);
                    verificationSet.addAll(child.categories);
                    inlineBuilder.categories.addAll(verificationSet);
                    // The wrapper side here is this ad's extensions list, the same list used above
                    // for blocked categories.
                    LinkedHashSet categorySet = new LinkedHashSet(wrappers);
                    categorySet.addAll(child.extensions);
                    inlineBuilder.extensions.addAll(categorySet);

                    // When only one side has linears, that side's linears are copied as they are,
                    // without any merging.
                    if (newAd1Linears.isEmpty()) {
                        inlineBuilder.linears.addAll(newAd0Linears);
                    } else if (newAd0Linears.isEmpty()) {
                        inlineBuilder.linears.addAll(newAd1Linears);
                    } else {
                        // Only child linears are iterated, so wrapper linears that pair with no
                        // child linear do not appear in the result. A wrapper linear may pair with
                        // more than one child linear.
                        for (int i = 0; i < newAd1Linears.size(); i++) {
                            VastLinear adLinearChild = (VastLinear) newAd1Linears.get(i);
                            VastLinear adLinearParent = null;
                            // Pairing tries an equal duration first, then the wrapper linear at
                            // the same index, then the sole wrapper linear. Example: wrapper [A
                            // 15s, B 30s] and child [C 30s, D no duration] pair C with B by
                            // duration, and D with B by index 1.
                            if (adLinearChild.duration != null) {
                                for (VastLinear linear : (List<VastLinear>) newAd0Linears) {
                                    if (adLinearChild.duration.equals(linear.duration)) {
                                        adLinearParent = linear;
                                        break;
                                    }
                                }
                            }
                            // A child linear left unpaired, because there is no equal duration, no
                            // wrapper linear at its index and more than one wrapper linear, is
                            // added unchanged.
                            if (adLinearParent == null) {
                                if (i < newAd0Linears.size()) {
                                    adLinearParent = (VastLinear) newAd0Linears.get(i);
                                } else if (newAd0Linears.size() == 1) {
                                    adLinearParent = (VastLinear) newAd0Linears.get(0);
                                }
                            }
                            if (adLinearParent != null) {
                                var linearBuilder = new VastLinearBuilder();
                                // Scalar linear fields prefer the child and fall back to the
                                // paired wrapper linear; creative info is combined by
                                // VastCreativeInfo.merge with the wrapper's first.
                                linearBuilder.id = adLinearChild.id != null ? adLinearChild.id : adLinearParent.id;
                                linearBuilder.adId = adLinearChild.adId != null ? adLinearChild.adId : adLinearParent.adId;
                                linearBuilder.creativeInfo = VastCreativeInfo.merge(adLinearParent.creativeInfo, adLinearChild.creativeInfo);
                                linearBuilder.duration = adLinearChild.duration != null ? adLinearChild.duration : adLinearParent.duration;
                                linearBuilder.skipOffset = adLinearChild.skipOffset != null ? adLinearChild.skipOffset : adLinearParent.skipOffset;
                                linearBuilder.adParameters = adLinearChild.adParameters != null ? adLinearChild.adParameters : adLinearParent.adParameters;
                                // adParametersXmlEncoded and adParameters come from the same side,
                                // chosen by whether the child has adParameters, not by its own flag.
                                linearBuilder.adParametersXmlEncoded = adLinearChild.adParameters != null ? adLinearChild.adParametersXmlEncoded : adLinearParent.adParametersXmlEncoded;
                                linearBuilder.clickThrough = adLinearChild.clickThrough != null ? adLinearChild.clickThrough : adLinearParent.clickThrough;

                                // Tracking events, click trackings and custom clicks are unions
                                // with the wrapper's entries first and duplicates removed.
                                LinkedHashSet linearTrackingSet = new LinkedHashSet(adLinearParent.trackingEvents);
                                linearTrackingSet.addAll(adLinearChild.trackingEvents);
                                linearBuilder.trackingEvents.addAll(linearTrackingSet);
                                LinkedHashSet playbackSet = new LinkedHashSet(adLinearParent.clickTrackings);
                                playbackSet.addAll(adLinearChild.clickTrackings);
                                linearBuilder.clickTrackings.addAll(playbackSet);
                                LinkedHashSet interactiveSet = new LinkedHashSet(adLinearParent.customClicks);
                                interactiveSet.addAll(adLinearChild.customClicks);
                                linearBuilder.customClicks.addAll(interactiveSet);

                                // Media, mezzanine, interactive and caption files come only from
                                // the child. Each builder list is cleared first so it holds only
                                // the child's files, whatever it started with.
                                var clean = linearBuilder.mediaFiles;
                                clean.clear();
                                clean.addAll(adLinearChild.mediaFiles);
                                var clean1 = linearBuilder.mezzanines;
                                clean1.clear();
                                clean1.addAll(adLinearChild.mezzanines);
                                var clean2 = linearBuilder.interactiveCreativeFiles;
                                clean2.clear();
                                clean2.addAll(adLinearChild.interactiveCreativeFiles);
                                var clean3 = linearBuilder.closedCaptionFiles;
                                clean3.clear();
                                clean3.addAll(adLinearChild.closedCaptionFiles);

                                // Parent icons are kept unless the child has one for the same program
                                imp:
                                for (VastIcon i0 : (List<VastIcon>) adLinearParent.icons) {
                                    var e0 = i0.program;
                                    for (VastIcon i1 : (List<VastIcon>) adLinearChild.icons) {
                                        var e1 = i1.program;
                                        // Programs match when both are null, or when both are set
                                        // and equal after trimming, ignoring case. Example:
                                        // wrapper icons "abc" and null, with a child icon " ABC ",
                                        // keep only the wrapper's null-program icon.
                                        if (e0 != null) {
                                            if (e1 == null || !e0.trim().equalsIgnoreCase(e1.trim())) {
                                                continue;
                                            }
                                        } else if (e1 != null) {
                                            continue;
                                        }
                                        continue imp;
                                    }
                                    linearBuilder.icons.add(i0);
                                }
                                // All child icons are appended after the wrapper icons that
                                // survived, so the child's icon always replaces a wrapper icon for
                                // the same program.
                                linearBuilder.icons.addAll(adLinearChild.icons);

                                // The merged linear takes the child's place in the list, so the
                                // result keeps child order and length.
                                adLinearChild = new VastLinear(linearBuilder);
                            }
                            inlineBuilder.linears.add(adLinearChild);
                        }
                    }

                    List newAd0Iconss = ad.nonLinears;
                    List newAd1Iconss = child.nonLinears;

                    // Non-linears are built only when the child has some; if the child has none,
                    // nothing is added to the merged ad's non-linears from either side.
                    if (!newAd1Iconss.isEmpty()) {
                        for (int i = 0; i < newAd1Iconss.size(); i++) {
                            VastNonLinearCreative adLinearChild = (VastNonLinearCreative) newAd1Iconss.get(i);
                            VastNonLinearCreative adLinearParent = null;
                            // Creatives pair by index, or with the sole wrapper creative; there is
                            // no id lookup at this level. An unpaired child creative is added
                            // unchanged.
                            if (i < newAd0Iconss.size()) {
                                adLinearParent = (VastNonLinearCreative) newAd0Iconss.get(i);
                            } else if (newAd0Iconss.size() == 1) {
                                adLinearParent = (VastNonLinearCreative) newAd0Iconss.get(0);
                            }

                            if (adLinearParent != null) {
                                // mergedAssets holds the union of tracking events, wrapper first,
                                // and is passed as the creative's last constructor argument.
                                LinkedHashSet assetSet = new LinkedHashSet(adLinearParent.trackingEvents);
                                assetSet.addAll(adLinearChild.trackingEvents);
                                var mergedAssets = new ArrayList(assetSet);
                                List trackingsIcon = adLinearChild.nonLinears;
                                var mergedTrackings = new ArrayList();

                                // Only the child's non-linears are walked, so wrapper non-linears
                                // with no partner are dropped, and their click trackings with
                                // them.
                                for (int i1 = 0; i1 < trackingsIcon.size(); i1++) {
                                    VastNonLinear inlineTracking = (VastNonLinear) trackingsIcon.get(i1);
                                    List wrapperTrackings = adLinearParent.nonLinears;

                                    VastNonLinear otherTracking = null;
                                    var inlineId = inlineTracking.id;
                                    var inlineEntries = inlineTracking.resources;

                                    // Pairing tries an equal id first, then the same index, then
                                    // the sole wrapper non-linear; an unpaired child non-linear is
                                    // kept unchanged.
                                    if (inlineId != null) {
                                        for (VastNonLinear entry : (List<VastNonLinear>) wrapperTrackings) {
                                            if (inlineId.equals(entry.id)) {
                                                otherTracking = entry;
                                                break;
                                            }
                                        }
                                    }
                                    // Without a matching id, index pairing applies even when the
                                    // child has an id that no wrapper entry shares.
                                    if (otherTracking == null) {
                                        if (i1 < wrapperTrackings.size()) {
                                            otherTracking = (VastNonLinear) wrapperTrackings.get(i1);
                                        } else if (wrapperTrackings.size() == 1) {
                                            otherTracking = (VastNonLinear) wrapperTrackings.get(0);
                                        }
                                    }

                                    if (otherTracking != null) {
                                        LinkedHashSet nonLinearClickSet = new LinkedHashSet(otherTracking.clickTrackings);
                                        nonLinearClickSet.addAll(inlineTracking.clickTrackings);
                                        var combinedNonLinear = new ArrayList(nonLinearClickSet);

                                        // Sizes use the child's value when positive, and otherwise
                                        // the wrapper's. Scalable and maintainAspectRatio always
                                        // come from the child. Resources come from the child
                                        // unless it has none. adParameters and its encoding flag
                                        // come from the same side, and click trackings are a union
                                        // with the wrapper's entries first.
                                        inlineTracking = new VastNonLinear(
                                                inlineId != null ? inlineId : otherTracking.id,

                                                inlineTracking.width > 0 ? inlineTracking.width : otherTracking.width,
                                                inlineTracking.height > 0 ? inlineTracking.height : otherTracking.height,
                                                inlineTracking.expandedWidth > 0 ? inlineTracking.expandedWidth : otherTracking.expandedWidth,
                                                inlineTracking.expandedHeight > 0 ? inlineTracking.expandedHeight : otherTracking.expandedHeight,
                                                inlineTracking.scalable,
                                                inlineTracking.maintainAspectRatio,
                                                inlineTracking.minSuggestedDuration != null ? inlineTracking.minSuggestedDuration : otherTracking.minSuggestedDuration,
                                                inlineTracking.apiFramework != null ? inlineTracking.apiFramework : otherTracking.apiFramework,
                                                inlineEntries.isEmpty() ? otherTracking.resources : inlineEntries,

                                                inlineTracking.adParameters != null ? inlineTracking.adParameters : otherTracking.adParameters,
                                                inlineTracking.adParameters != null ? inlineTracking.adParametersXmlEncoded : otherTracking.adParametersXmlEncoded,

                                                inlineTracking.clickThrough != null ? inlineTracking.clickThrough : otherTracking.clickThrough,
                                                combinedNonLinear
                                        );
                                    }

                                    mergedTrackings.add(inlineTracking);
                                }

                                // Creative info is combined with the wrapper's info as the first
                                // argument, the same order used for linears and companions.
                                var mergedCreativeInfo = VastCreativeInfo.merge(adLinearParent.info, adLinearChild.info);

                                adLinearChild = new VastNonLinearCreative(
                                        mergedCreativeInfo,
                                        mergedTrackings,
                                        mergedAssets
                                );
                            }
                            inlineBuilder.nonLinears.add(adLinearChild);
                        }
                    }

                    List newAd0Companions = ad.companions;
                    List newAd1Companions = child.companions;

                    // When the child has no companion creatives, the wrapper's creatives are used
                    // as they are; otherwise the child's set drives the merge.
                    if (newAd1Companions.isEmpty()) {
                        inlineBuilder.companions.addAll(newAd0Companions);
                    } else {
                        // Identity sets compare by reference, so two wrapper creatives that are
                        // equal but distinct objects are tracked separately.
                        Set<VastCompanionCreative> halfCompanions = Collections.newSetFromMap(new IdentityHashMap<>());

                        for (int i = 0; i < newAd1Companions.size(); i++) {
                            VastCompanionCreative adLinearChild = (VastCompanionCreative) newAd1Companions.get(i);
                            var info = adLinearChild.info;
                            List children = adLinearChild.companions;

                            VastCompanionCreative adLinearParent = null;
                            // A child creative with an info id looks for a wrapper creative with
                            // the same info id; the wrapper creative need not be unused, so one
                            // wrapper creative can merge into several children.
                            if (info != null && info.id != null) {
                                for (VastCompanionCreative other : (List<VastCompanionCreative>) newAd0Companions) {
                                    if (other.info == null || !info.id.equals(other.info.id)) {
                                        continue;
                                    }
                                    adLinearParent = other;
                                    break;
                                }
                            }
                            // The fallback is the wrapper creative at the same index, then the
                            // sole wrapper creative; if neither exists, the child creative is
                            // added unchanged.
                            if (adLinearParent == null) {
                                if (i < newAd0Companions.size()) {
                                    adLinearParent = (VastCompanionCreative) newAd0Companions.get(i);
                                } else if (newAd0Companions.size() == 1) {
                                    adLinearParent = (VastCompanionCreative) newAd0Companions.get(0);
                                }
                            }
                            // Paired wrapper creatives are recorded so the final loop appends only
                            // those that no child matched.
                            if (adLinearParent != null) {
                                halfCompanions.add(adLinearParent);
                            }

                            if (adLinearParent != null) {
                                List newCompanions = adLinearParent.companions;
                                var finalCompanions = new ArrayList();
                                // Each wrapper companion is merged into at most one child
                                // companion within this creative; the used set enforces that
                                // through every pairing step.
                                Set<VastCompanion> usedCompanions = Collections.newSetFromMap(new IdentityHashMap<>());

                                for (int i1 = 0; i1 < children.size(); i1++) {
                                    VastCompanion inlineTracking = (VastCompanion) children.get(i1);
                                    var wrapperString = inlineTracking.id;
                                    var trackingEvents = inlineTracking.resources;
                                    var width = inlineTracking.width;
                                    var height = inlineTracking.height;

                                    // Match an unused parent companion by id, then by size, then by position
                                    VastCompanion otherTracking = null;

                                    // Pairing tries an unused wrapper companion with the same id,
                                    // then one with the same width and height, then the unused one
                                    // at the same index, then the sole one if it is unused.
                                    // Example: wrapper [P1 300x250, P2 728x90] and child C1 with
                                    // no id at 728x90 pair C1 with P2.
                                    if (wrapperString != null) {
                                        for (VastCompanion value : (List<VastCompanion>) newCompanions) {
                                            if (!usedCompanions.contains(value) && wrapperString.equals(value.id)) {
                                                otherTracking = value;
                                                break;
                                            }
                                        }
                                    }

                                    // The size step runs even when the child has an id that
                                    // matched nothing.
                                    if (otherTracking == null) {
                                        for (VastCompanion value : (List<VastCompanion>) newCompanions) {
                                            if (!usedCompanions.contains(value) && value.width == width && value.height == height) {
                                                otherTracking = value;
                                                break;
                                            }
                                        }
                                        // The index and sole-entry fallbacks both skip a wrapper
                                        // companion already used by an earlier child companion.
                                        if (otherTracking == null) {
                                            if (i1 < newCompanions.size() && !usedCompanions.contains(newCompanions.get(i1))) {
                                                otherTracking = (VastCompanion) newCompanions.get(i1);
                                            } else if (newCompanions.size() == 1 && !usedCompanions.contains(newCompanions.get(0))) {
                                                otherTracking = (VastCompanion) newCompanions.get(0);
                                            }
                                        }
                                    }

                                    // Marking happens before the merge, so later child companions
                                    // in this creative cannot claim the same wrapper companion.
                                    if (otherTracking != null) {
                                        usedCompanions.add(otherTracking);
                                    }

                                    if (otherTracking != null) {
                                        // Click trackings and tracking events are unions with the
                                        // wrapper's first. Numeric fields use the child's value
                                        // only when positive, and nullable fields only when
                                        // non-null. Resources come from the child unless it has
                                        // none.
                                        LinkedHashSet companionClickSet = new LinkedHashSet(otherTracking.clickTrackings);
                                        companionClickSet.addAll(inlineTracking.clickTrackings);
                                        LinkedHashSet companionViewSet = new LinkedHashSet(otherTracking.trackingEvents);
                                        companionViewSet.addAll(inlineTracking.trackingEvents);

                                        inlineTracking = new VastCompanion(
                                                wrapperString != null ? wrapperString : otherTracking.id,

                                                width > 0 ? width : otherTracking.width,
                                                height > 0 ? height : otherTracking.height,

                                                inlineTracking.assetWidth > 0 ? inlineTracking.assetWidth : otherTracking.assetWidth,
                                                inlineTracking.assetHeight > 0 ? inlineTracking.assetHeight : otherTracking.assetHeight,
                                                inlineTracking.expandedWidth > 0 ? inlineTracking.expandedWidth : otherTracking.expandedWidth,
                                                inlineTracking.expandedHeight > 0 ? inlineTracking.expandedHeight : otherTracking.expandedHeight,
                                                inlineTracking.apiFramework != null ? inlineTracking.apiFramework : otherTracking.apiFramework,
                                                inlineTracking.adSlotId != null ? inlineTracking.adSlotId : otherTracking.adSlotId,
                                                inlineTracking.pixelRatio > 0.0 ? inlineTracking.pixelRatio : otherTracking.pixelRatio,
                                                inlineTracking.renderingMode != null ? inlineTracking.renderingMode : otherTracking.renderingMode,
                                                trackingEvents.isEmpty() ? otherTracking.resources : trackingEvents,

                                                inlineTracking.adParameters != null ? inlineTracking.adParameters : otherTracking.adParameters,
                                                inlineTracking.adParameters != null ? inlineTracking.adParametersXmlEncoded : otherTracking.adParametersXmlEncoded,

                                                inlineTracking.altText != null ? inlineTracking.altText : otherTracking.altText,

                                                inlineTracking.clickThrough != null ? inlineTracking.clickThrough : otherTracking.clickThrough,

                                                new ArrayList(companionClickSet),
                                                new ArrayList(companionViewSet)
                                        );
                                    }

                                    finalCompanions.add(inlineTracking);
                                }

                                // Wrapper companions that no child companion claimed are appended
                                // after the child's, in wrapper order. For the P1 and P2 example
                                // the result is [C1 merged with P2, P1].
                                for (VastCompanion companion : (List<VastCompanion>) newCompanions) {
                                    if (usedCompanions.contains(companion)) {
                                        continue;
                                    }
                                    finalCompanions.add(companion);
                                }

                                var nameBuilder = VastCreativeInfo.merge(adLinearParent.info, adLinearChild.info);
                                // The required value comes from the child when it is set, and
                                // otherwise from the paired wrapper creative.
                                String companionId = adLinearChild.required != null ? adLinearChild.required : adLinearParent.required;
                                adLinearChild = new VastCompanionCreative(nameBuilder, companionId, finalCompanions);
                            }
                            inlineBuilder.companions.add(adLinearChild);
                        }

                        // Wrapper creatives that no child creative paired with are appended after
                        // all child creatives, in wrapper order.
                        for (VastCompanionCreative e : (List<VastCompanionCreative>) newAd0Companions) {
                            if (!halfCompanions.contains(e)) {
                                inlineBuilder.companions.add(e);
                            }
                        }
                    }

                    // Tracking URLs are appended per event to whatever the builder's map holds,
                    // wrapper entries first and child entries after, with no duplicate removal.
                    // Example: wrapper start [u1] and child start [u1, u2] add [u1, u1, u2].
                    Map map = inlineBuilder.trackingByEvent;

                    Map parentTrackers = ad.trackingByEvent;
                    // A list is created only when a key is first seen, so events present on only
                    // one side still get their own entry.
                    for (Map.Entry impressions : (Set<Map.Entry>) parentTrackers.entrySet()) {
                        for (String value : (List<String>) impressions.getValue()) {
                            String key = (String) impressions.getKey();
                            List tmpList;
                            if ((tmpList = (List) map.get(key)) == null) {
                                tmpList = new ArrayList<>();
                                map.put(key, tmpList);
                            }
                            tmpList.add(value);
                        }
                    }

                    // The child's URLs are appended after the wrapper's under the same event key.
                    Map childTrackers = child.trackingByEvent;
                    for (Map.Entry impressions : (Set<Map.Entry>) childTrackers.entrySet()) {
                        for (String value : (List<String>) impressions.getValue()) {
                            String key = (String) impressions.getKey();
                            List tmpList;
                            if ((tmpList = (List) map.get(key)) == null) {
                                tmpList = new ArrayList<>();
                                map.put(key, tmpList);
                            }
                            tmpList.add(value);
                        }
                    }

                    // The merged ad goes into this call's out.ads, so a caller one level up merges
                    // it again with its own wrapper.
                    resolved.add(new VastAd(inlineBuilder));
                } else {
                    ThrowingBundleCreator.throwIllegalState("Expected Wrapper and InLine ads");
                    return;
                }
            }

            // Child failures are copied after that child's ads are handled, so failures keep the
            // order of the selected ads, and a blocked child's 205 entry comes before them.
            out.failures.addAll(childOut.failures);
        }
    }

    /**
     * Records one failure with the given code, error URIs, pod sequence, standalone flag and
     * details; every failure path in resolve goes through here.
     */
    public static void addFailure(ResolutionAccumulator out, int code, ArrayList errors, Integer parentSeq, boolean standAlone, VastFailureDetails failure) {
        out.failures.add(new VastResolutionFailure(code, errors, parentSeq, standAlone, failure));
    }
}
