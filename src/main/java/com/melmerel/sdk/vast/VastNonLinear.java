/*
 * Immutable value for one non-linear ad: sizes, scaling flags, minimum suggested duration, API
 * framework, resources, ad parameters and click data, all assigned once in the constructor. The
 * two list arguments are copied into new ArrayLists before ListUtils.unmodifiableCopy, so the
 * caller may reuse or change its lists afterwards.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One NonLinear of a NonLinearAds creative. The lists go through ListUtils.unmodifiableCopy.
 */
public final class VastNonLinear {
    public final String id;
    public final int width;
    public final int height;
    public final int expandedWidth;
    public final int expandedHeight;
    public final boolean scalable;
    public final boolean maintainAspectRatio;
    /**
     * A boxed Long, so unlike the int fields it can hold null.
     */
    public final Long minSuggestedDuration;
    public final String apiFramework;
    public final List resources;
    public final String adParameters;
    public final boolean adParametersXmlEncoded;
    public final VastActionUri clickThrough;
    public final List clickTrackings;

    public VastNonLinear(String id, int width, int height, int expandedWidth, int expandedHeight,
                         boolean scalable, boolean maintainAspectRatio, Long minSuggestedDuration,
                         String apiFramework, List resources, String adParameters,
                         boolean adParametersXmlEncoded, VastActionUri clickThrough, List clickTrackings) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.expandedWidth = expandedWidth;
        this.expandedHeight = expandedHeight;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.minSuggestedDuration = minSuggestedDuration;
        this.apiFramework = apiFramework;
        // new ArrayList throws on a null list, so both list arguments must be non-null.
        this.resources = ListUtils.unmodifiableCopy(new ArrayList(resources));
        this.adParameters = adParameters;
        this.adParametersXmlEncoded = adParametersXmlEncoded;
        this.clickThrough = clickThrough;
        this.clickTrackings = ListUtils.unmodifiableCopy(new ArrayList(clickTrackings));
    }
}
