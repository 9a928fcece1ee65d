/*
 * Describes one icon: its program string, resources, click and view tracking lists, and fallback
 * images. Each list passes through ListUtils.unmodifiableCopy. Nothing ties the lists together, so
 * an icon with no resources is accepted.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class VastIcon {

    public final String program;

    public final List resources;

    public final List clickTrackings;

    public final List viewTrackings;

    public final List fallbackImages;

    public VastIcon(String program, ArrayList resources, ArrayList clickTrackings, ArrayList viewTrackings, ArrayList fallbackImages) {
        this.program = program;
        this.resources = ListUtils.unmodifiableCopy(resources);
        this.clickTrackings = ListUtils.unmodifiableCopy(clickTrackings);
        this.viewTrackings = ListUtils.unmodifiableCopy(viewTrackings);
        this.fallbackImages = ListUtils.unmodifiableCopy(fallbackImages);
    }
}
