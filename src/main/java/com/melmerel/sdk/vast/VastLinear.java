/*
 * Immutable linear creative built from a VastLinearBuilder. Scalar settings such as duration, skip
 * offset and click-through are taken as they are, and every list passes through
 * ListUtils.unmodifiableCopy. trackingFor scans the stored tracking entries on each call and
 * returns a new read-only list of those whose event matches.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VastLinear {

    public final String id;

    public final String adId;

    public final VastCreativeInfo creativeInfo;

    /**
     * Boxed, so null means absent, which differs from a duration of 0.
     */
    public final Long duration;

    public final VastOffset skipOffset;

    public final String adParameters;

    public final boolean adParametersXmlEncoded;

    public final List trackingEvents;

    public final List mediaFiles;

    public final List clickTrackings;

    public final List customClicks;

    public final List icons;

    public final List closedCaptionFiles;

    public final VastActionUri clickThrough;

    public final List interactiveCreativeFiles;

    public final List mezzanines;

    public VastLinear(VastLinearBuilder builder) {
        this.id = builder.id;
        this.adId = builder.adId;
        this.creativeInfo = builder.creativeInfo;
        this.duration = builder.duration;
        this.skipOffset = builder.skipOffset;
        this.adParameters = builder.adParameters;
        this.adParametersXmlEncoded = builder.adParametersXmlEncoded;
        this.trackingEvents = ListUtils.unmodifiableCopy(builder.trackingEvents);
        this.mediaFiles = ListUtils.unmodifiableCopy(builder.mediaFiles);
        this.clickTrackings = ListUtils.unmodifiableCopy(builder.clickTrackings);
        this.customClicks = ListUtils.unmodifiableCopy(builder.customClicks);
        this.icons = ListUtils.unmodifiableCopy(builder.icons);
        this.closedCaptionFiles = ListUtils.unmodifiableCopy(builder.closedCaptionFiles);
        this.clickThrough = builder.clickThrough;
        this.interactiveCreativeFiles = ListUtils.unmodifiableCopy(builder.interactiveCreativeFiles);
        this.mezzanines = ListUtils.unmodifiableCopy(builder.mezzanines);
    }

    /**
     * A null event throws NullPointerException on the first entry, and no match yields an empty
     * list. Each call costs time linear in trackingEvents.
     */
    public final List trackingFor(String event) {
        ArrayList list = new ArrayList();
        for (VastTracking tracking : (List<VastTracking>) this.trackingEvents) {
            // Calling equals on the argument means an entry with a null event is skipped rather
            // than failing. The match is case-sensitive.
            if (event.equals(tracking.event)) {
                list.add(tracking);
            }
        }
        return Collections.unmodifiableList(list);
    }
}
