/*
 * Holds an ordered pod of ads with its pod-level impressions and error URLs, each stored as a
 * read-only copy, plus a started flag that begins false.
 */
package com.melmerel.sdk;

import util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A consumable ordered VAST ad-pod session.
 */
public final class VastAdPodSession {

    /**
     * Ordered ads selected into this pod.
     */
    public final List ads;
    public final List errorUrls;
    /**
     * Pod-level impressions.
     */
    public final List impressions;

    public final AtomicBoolean started;

    /**
     * Builds a pod without error URLs; the ad list may be any List, while the impressions must be
     * an ArrayList.
     */
    public VastAdPodSession(List list, ArrayList arrayList) {
        this.started = new AtomicBoolean();
        this.ads = Collections.unmodifiableList(new ArrayList(list));
        this.impressions = ListUtils.unmodifiableCopy(arrayList);
        this.errorUrls = Collections.EMPTY_LIST;
    }

    /**
     * Builds a pod whose error URLs are copied from the third list.
     */
    public VastAdPodSession(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        this.started = new AtomicBoolean();
        this.ads = ListUtils.unmodifiableCopy(arrayList);
        this.impressions = ListUtils.unmodifiableCopy(arrayList2);
        this.errorUrls = ListUtils.unmodifiableCopy(arrayList3);
    }

}
