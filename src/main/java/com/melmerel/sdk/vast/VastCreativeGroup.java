/*
 * Holds one creative's fixed id, its ad parameters and three lists (tracking events, click
 * trackings, extensions) that start empty and are filled after construction.
 */
package com.melmerel.sdk.vast;

import java.util.ArrayList;

public final class VastCreativeGroup {
    public final ArrayList trackingEvents = new ArrayList<>();
    public final ArrayList clickTrackings = new ArrayList<>();
    public final ArrayList extensions = new ArrayList<>();
    public final String id;
    public String adParameters;

    public VastCreativeGroup(final String id) {
        this.id = id;
    }
}
