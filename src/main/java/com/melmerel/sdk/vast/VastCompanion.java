/*
 * Immutable value for one companion ad: sizes, slot and rendering attributes, resources, ad
 * parameters, click-through and trackers, all set once in the constructor. Each list argument is
 * first copied into a new ArrayList before ListUtils.unmodifiableCopy, so later changes to the
 * caller's lists do not reach this object.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One Companion of a CompanionAds creative, built by VastCompanionBuilder or by merging a wrapper's
 * companion into an inline one. The lists go through ListUtils.unmodifiableCopy.
 */
public final class VastCompanion {
    public final String id;
    public final int width;
    public final int height;
    public final int assetWidth;
    public final int assetHeight;
    public final int expandedWidth;
    public final int expandedHeight;
    public final String apiFramework;
    public final String adSlotId;
    /**
     * A double, unlike the integer sizes above, so fractional ratios such as 1.5 are kept.
     */
    public final double pixelRatio;
    public final String renderingMode;
    public final List resources;
    public final String adParameters;
    /**
     * Records whether adParameters was XML-encoded in its source; the string itself is stored as
     * given.
     */
    public final boolean adParametersXmlEncoded;
    public final String altText;
    public final VastActionUri clickThrough;
    public final List clickTrackings;
    public final List trackingEvents;

    public VastCompanion(String id, int width, int height, int assetWidth, int assetHeight,
                         int expandedWidth, int expandedHeight, String apiFramework, String adSlotId,
                         double pixelRatio, String renderingMode, List resources, String adParameters,
                         boolean adParametersXmlEncoded, String altText, VastActionUri clickThrough,
                         List clickTrackings, List trackingEvents) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.assetWidth = assetWidth;
        this.assetHeight = assetHeight;
        this.expandedWidth = expandedWidth;
        this.expandedHeight = expandedHeight;
        this.apiFramework = apiFramework;
        this.adSlotId = adSlotId;
        this.pixelRatio = pixelRatio;
        this.renderingMode = renderingMode;
        // The ArrayList copy comes before unmodifiableCopy, so a null list argument fails here
        // with a NullPointerException; the same holds for the two tracking lists.
        this.resources = ListUtils.unmodifiableCopy(new ArrayList(resources));
        this.adParameters = adParameters;
        this.adParametersXmlEncoded = adParametersXmlEncoded;
        this.altText = altText;
        this.clickThrough = clickThrough;
        this.clickTrackings = ListUtils.unmodifiableCopy(new ArrayList(clickTrackings));
        this.trackingEvents = ListUtils.unmodifiableCopy(new ArrayList(trackingEvents));
    }
}
