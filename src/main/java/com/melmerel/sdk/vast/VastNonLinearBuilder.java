/*
 * Gathers one non-linear creative: the constructor reads every fixed attribute once into final
 * fields, and the click-through, ad parameters and both lists are filled afterwards. Sizes use the
 * non-negative int helper, the two flags use the boolean helper with false as default, and the
 * minimum suggested duration is stored as TimeParser.parseToMillis returns it.
 */
package com.melmerel.sdk.vast;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import time.TimeParser;

public final class VastNonLinearBuilder {
    public final String id;
    public final int width;
    public final int height;
    public final int expandedWidth;
    public final int expandedHeight;
    public final boolean scalable;
    public final boolean maintainAspectRatio;
    public final Long minSuggestedDuration;
    public final String apiFramework;
    public final ArrayList trackingEvents = new ArrayList<>();
    public final ArrayList extensions = new ArrayList<>();
    public VastActionUri clickThrough;
    public String adParameters;
    /**
     * Starts as false until the ad parameters are marked as XML-encoded.
     */
    public boolean xmlEncoded;

    public VastNonLinearBuilder(final Attributes attributes) {
        id = VastXmlParser.getAttribute(attributes, "id");
        // Missing, unparsable or negative values become 0: width="-1" gives 0, width="480" gives
        // 480.
        width = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "width"));
        height = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "height"));
        expandedWidth = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "expandedWidth"));
        expandedHeight = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "expandedHeight"));
        // Only "true"/"1" and "false"/"0" count, in any case after trimming; "yes" or a missing
        // attribute gives false.
        scalable = VastXmlParser.parseBoolean(VastXmlParser.getAttribute(attributes, "scalable"), false);
        maintainAspectRatio = VastXmlParser.parseBoolean(VastXmlParser.getAttribute(attributes, "maintainAspectRatio"), false);
        minSuggestedDuration = TimeParser.parseToMillis(VastXmlParser.getAttribute(attributes, "minSuggestedDuration"));
        apiFramework = VastXmlParser.getAttribute(attributes, "apiFramework");
    }
}
