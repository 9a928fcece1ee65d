/*
 * Mutable accumulator for one linear creative: the scalar fields start as null or false and are
 * assigned directly, while the eight lists are created once and only appended to.
 */
package com.melmerel.sdk.vast;

import java.util.ArrayList;

public final class VastLinearBuilder {
    public VastCreativeInfo creativeInfo;
    public String id;
    public String adId;
    /**
     * Boxed, so null means no duration was given; parseDocument rejects an inline VastLinear whose
     * duration is null.
     */
    public Long duration;
    public VastOffset skipOffset;
    public boolean adParametersXmlEncoded;
    public VastActionUri clickThrough;
    public final ArrayList trackingEvents = new ArrayList<>();
    public final ArrayList mediaFiles = new ArrayList<>();
    public final ArrayList clickTrackings = new ArrayList<>();
    public final ArrayList customClicks = new ArrayList<>();
    public final ArrayList icons = new ArrayList<>();
    public final ArrayList closedCaptionFiles = new ArrayList<>();
    public final ArrayList interactiveCreativeFiles = new ArrayList<>();
    public final ArrayList mezzanines = new ArrayList<>();
    public String adParameters;
}
