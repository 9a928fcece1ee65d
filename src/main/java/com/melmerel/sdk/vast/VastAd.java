/*
 * Immutable view of one ad built from a VastAdBuilder. Scalar fields are taken as they are, each
 * list passes through ListUtils.unmodifiableCopy, and the event-to-tracking map is rebuilt with
 * read-only list values. Kind tells inline ads from wrappers, yet adTagUri and the three wrapper
 * flags sit in the same type as the inline content. Nothing is validated here, so nulls and
 * mismatched combinations pass straight through from the builder.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VastAd {

    public final Kind kind;

    public final String id;

    /**
     * Boxed, so null (absent) stays distinct from 0.
     */
    public final Integer sequence;

    public final boolean conditionalAd;

    public final String adType;

    public final String adSystem;

    public final String adSystemVersion;

    public final String adTitle;

    public final String adServingId;

    public final String description;

    public final String advertiser;

    public final String advertiserId;

    /**
     * Boxed, so null (absent) stays distinct from 0.
     */
    public final Integer expires;

    public final VastPricing pricing;

    public final VastSurvey survey;

    public final VastUrl adTagUri;

    public final boolean followAdditionalWrappers;

    public final boolean allowMultipleAds;

    public final boolean fallbackOnNoAd;

    public final List errors;

    public final List impressions;

    public final List categories;

    public final List linears;

    public final List companions;

    public final List nonLinears;

    public final List verifications;

    public final List viewableImpressions;

    public final List notViewableImpressions;

    public final List viewUndeterminedImpressions;

    public final List extensions;

    /**
     * Keys are event names and each value is a read-only list. Iteration follows the builder map's
     * order because a LinkedHashMap is used below.
     */
    public final Map trackingByEvent;

    public enum Kind {
        INLINE,
        WRAPPER
    }

    /**
     * Fields are read from the builder once, so later reassignments of builder fields do not reach
     * this ad.
     */
    public VastAd(VastAdBuilder builder) {
        this.kind = builder.kind;
        this.id = builder.id;
        this.sequence = builder.sequence;
        this.conditionalAd = builder.conditionalAd;
        this.adType = builder.adType;
        this.adSystem = builder.adSystem;
        this.adSystemVersion = builder.adSystemVersion;
        this.adTitle = builder.adTitle;
        this.adServingId = builder.adServingId;
        this.description = builder.description;
        this.advertiser = builder.advertiser;
        this.advertiserId = builder.advertiserId;
        this.expires = builder.expires;
        this.pricing = builder.pricing;
        this.survey = builder.survey;
        this.adTagUri = builder.adTagUri;
        this.followAdditionalWrappers = builder.followAdditionalWrappers;
        this.allowMultipleAds = builder.allowMultipleAds;
        this.fallbackOnNoAd = builder.fallbackOnNoAd;
        this.errors = ListUtils.unmodifiableCopy(builder.errors);
        this.impressions = ListUtils.unmodifiableCopy(builder.impressions);
        this.categories = ListUtils.unmodifiableCopy(builder.categories);
        this.linears = ListUtils.unmodifiableCopy(builder.linears);
        this.companions = ListUtils.unmodifiableCopy(builder.companions);
        this.nonLinears = ListUtils.unmodifiableCopy(builder.nonLinears);
        this.verifications = ListUtils.unmodifiableCopy(builder.verifications);
        this.viewableImpressions = ListUtils.unmodifiableCopy(builder.viewableImpressions);
        this.notViewableImpressions = ListUtils.unmodifiableCopy(builder.notViewableImpressions);
        this.viewUndeterminedImpressions = ListUtils.unmodifiableCopy(builder.viewUndeterminedImpressions);
        this.extensions = ListUtils.unmodifiableCopy(builder.extensions);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // builder.trackingByEvent must be non-null with String keys and List values; otherwise
        // this throws NullPointerException or ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) builder.trackingByEvent.entrySet()) {
            // Each list is copied into a new ArrayList before wrapping, so later edits to the
            // builder's lists do not show here.
            linkedHashMap.put((String) entry.getKey(), Collections.unmodifiableList(new ArrayList((List) entry.getValue())));
        }
        // Wrapping the outer map too blocks adding or removing events, which makes the whole
        // structure read-only.
        this.trackingByEvent = Collections.unmodifiableMap(linkedHashMap);
    }
}
