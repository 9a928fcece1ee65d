/*
 * Groups the non-linear entries of one creative with their tracking events and shared creative
 * info; both lists pass through ListUtils.unmodifiableCopy.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class VastNonLinearCreative {

    public final VastCreativeInfo info;

    public final List nonLinears;

    public final List trackingEvents;

    public VastNonLinearCreative(VastCreativeInfo info, ArrayList nonLinears, ArrayList trackingEvents) {
        this.info = info;
        this.nonLinears = ListUtils.unmodifiableCopy(nonLinears);
        this.trackingEvents = ListUtils.unmodifiableCopy(trackingEvents);
    }
}
