/*
 * Holds one interactive creative: four lists (click trackings, tracking events, extensions,
 * errors) start empty and are filled after construction. The constructor keeps only the program
 * attribute. Size, position, timing, API framework and pixel-ratio attributes go through the same
 * helpers used by the other builders, but their results are discarded.
 */
package com.melmerel.sdk.vast;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import time.TimeParser;

public final class VastInteractiveCreative {
    public final ArrayList clickTrackings = new ArrayList<>();
    public final ArrayList trackingEvents = new ArrayList<>();
    public final ArrayList extensions = new ArrayList<>();
    public final ArrayList errors = new ArrayList<>();
    public final String program;

    public VastInteractiveCreative(final Attributes attributes) {
        // Null when the element has no program attribute.
        program = VastXmlParser.getAttribute(attributes, "program");
        // The remaining attributes are read but not kept.
        VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "width"));
        VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attributes, "height"));
        VastXmlParser.getAttribute(attributes, "xPosition");
        VastXmlParser.getAttribute(attributes, "yPosition");
        TimeParser.parseToMillis(VastXmlParser.getAttribute(attributes, "duration"));
        TimeParser.parseToMillis(VastXmlParser.getAttribute(attributes, "offset"));
        VastXmlParser.getAttribute(attributes, "apiFramework");
        VastXmlParser.parsePositiveDouble(VastXmlParser.getAttribute(attributes, "pxratio"));
    }
}
