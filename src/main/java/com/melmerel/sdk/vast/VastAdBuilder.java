/*
 * Mutable holder that collects the values of one ad while it is being built. Every field is public
 * and assigned directly; the list fields are created once, are final and only grow, and the two
 * add methods append creatives to their lists in call order.
 */
package com.melmerel.sdk.vast;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class VastAdBuilder {
    public VastAd.Kind kind;
    public String id;
    public Integer sequence;
    public boolean conditionalAd;
    public String adType;
    public String adSystem;
    public String adSystemVersion;
    public String adTitle;
    public String description;
    public String advertiser;
    public String advertiserId;
    public String adServingId;
    public Integer expires;
    public VastPricing pricing;
    public VastSurvey survey;
    public VastUrl adTagUri;
    public boolean fallbackOnNoAd;
    public boolean allowMultipleAds;
    /**
     * The only flag that starts as true; every other boolean here is false until set.
     */
    public boolean followAdditionalWrappers = true;
    public final ArrayList impressions = new ArrayList<>();
    public final ArrayList errors = new ArrayList<>();
    public final ArrayList viewableImpressions = new ArrayList<>();
    public final ArrayList notViewableImpressions = new ArrayList<>();
    public final ArrayList viewUndeterminedImpressions = new ArrayList<>();
    public final ArrayList linears = new ArrayList<>();
    public final ArrayList nonLinears = new ArrayList<>();
    public final ArrayList companions = new ArrayList<>();
    public final ArrayList categories = new ArrayList<>();
    public final ArrayList extensions = new ArrayList<>();
    public final ArrayList verifications = new ArrayList<>();
    /**
     * Insertion-ordered, so iterating it returns entries in the order they were first put.
     */
    public final LinkedHashMap trackingByEvent = new LinkedHashMap<>();

    /**
     * Returns false until kind is assigned, because kind starts as null.
     */
    public boolean hasKind() {
        return kind != null;
    }

    /**
     * Appends without checks, so nulls and repeated creatives are kept, in call order.
     */
    public void addNonLinear(final VastNonLinearCreative linear) {
        nonLinears.add(linear);
    }

    public void addCompanion(final VastCompanionCreative companion) {
        companions.add(companion);
    }
}
