/*
 * Gathers the values of one companion creative: the constructor reads the fixed attributes once
 * into final fields, the later fields and lists are filled afterwards, and build hands the current
 * state to a new VastCompanion. Attribute lookup and number parsing go through the VastXmlParser
 * helpers.
 */
package com.melmerel.sdk.vast;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class VastCompanionBuilder {
    public final String id;
    public final int width;
    public final int height;
    public final int assetWidth;
    public final int assetHeight;
    public final int expandedWidth;
    public final int expandedHeight;
    public final String apiFramework;
    public final String adSlotId;
    public final double pixelRatio;
    public final String renderingMode;
    /**
     * Starts as false until the ad parameters are marked as XML-encoded.
     */
    public boolean adParametersXmlEncoded;
    public final ArrayList trackingEvents = new ArrayList<>();
    public final ArrayList extensions = new ArrayList<>();
    public VastActionUri clickThrough;
    public String altText;
    public String adParameters;
    public final ArrayList clickTrackings = new ArrayList<>();

    /**
     * Attributes are matched by local name, so a prefixed attribute such as "ns:width" is read
     * like "width".
     */
    public VastCompanionBuilder(final Attributes attributes) {
        id = VastXmlParser.getAttribute(attributes, "id");
        // Missing, unparsable or negative sizes all become 0: width="-5" gives 0, width="abc"
        // gives 0 and width=" 300 " gives 300.
        width = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "width"));
        height = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "height"));
        assetWidth = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "assetWidth"));
        assetHeight = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "assetHeight"));
        expandedWidth = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "expandedWidth"));
        expandedHeight = VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "expandedHeight"));
        apiFramework = VastXmlParser.getAttribute(attributes, "apiFramework");
        adSlotId = VastXmlParser.getAttribute(attributes, "adSlotId");
        // The attribute is named pxratio, and anything absent, unparsable, zero or negative gives
        // 1.0: pxratio="2" gives 2.0, pxratio="0" gives 1.0.
        pixelRatio = VastXmlParser.parsePositiveDouble(VastXmlParser.getAttribute(attributes, "pxratio"));
        renderingMode = VastXmlParser.getAttribute(attributes, "renderingMode");
    }

    /**
     * Can be called more than once, and each call creates a new VastCompanion from the field
     * values current at that moment.
     */
    public VastCompanion build() {
        return new VastCompanion(
                id,
                width,
                height,
                assetWidth,
                assetHeight,
                expandedWidth,
                expandedHeight,
                apiFramework,
                adSlotId,
                pixelRatio,
                renderingMode,
                trackingEvents,
                adParameters,
                adParametersXmlEncoded,
                altText,
                clickThrough,
                clickTrackings,
                extensions
        );
    }
}
