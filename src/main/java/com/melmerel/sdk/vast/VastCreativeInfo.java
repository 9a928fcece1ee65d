/*
 * Holds a creative's identifiers, API framework, universal ad ids and per-event tracking URLs.
 * merge layers one info over another field by field. mergeInto unions tracking URL lists per event
 * into a target map. merge builds new collections and leaves both inputs unchanged; mergeInto
 * changes only its first argument.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VastCreativeInfo {

    public final String id;

    public final String adId;

    public final Integer sequence;

    public final String apiFramework;

    public final List universalAdIds;

    public final Map trackingEvents;

    public VastCreativeInfo(String id, String adId, Integer sequence, String apiFramework, ArrayList universalAdIds, LinkedHashMap trackingEvents) {
        this.id = id;
        this.adId = adId;
        this.sequence = sequence;
        this.apiFramework = apiFramework;
        this.universalAdIds = ListUtils.unmodifiableCopy(universalAdIds);
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) trackingEvents.entrySet()) {
            // Each event's values are copied and wrapped, so later edits to the caller's map or
            // lists do not affect this info. The values must be Collections.
            linkedHashMap2.put((String) entry.getKey(), Collections.unmodifiableList(new ArrayList((Collection) entry.getValue())));
        }
        this.trackingEvents = Collections.unmodifiableMap(linkedHashMap2);
    }

    // Non-null values of the second info win; lists and tracking events are combined without duplicates.
    public static VastCreativeInfo merge(VastCreativeInfo base, VastCreativeInfo override) {
        if (base == null) {
            // If either side is null, the other is returned as is; if both are null, the result is
            // null.
            return override;
        }
        if (override == null) {
            return base;
        }
        // LinkedHashSet keeps first-seen order and drops repeats; for example, base [a,b] with
        // override [b,c] gives [a,b,c].
        AbstractCollection ids = new LinkedHashSet(base.universalAdIds);
        ids.addAll(override.universalAdIds);
        LinkedHashMap merged = new LinkedHashMap();
        // Base goes first, so its events and URLs lead, and override adds only new events and
        // unseen URLs.
        mergeInto(merged, base.trackingEvents);
        mergeInto(merged, override.trackingEvents);
        // Only null falls back to base, so an empty string from override still wins.
        return new VastCreativeInfo(override.id == null ? base.id : override.id,
                override.adId == null ? base.adId : override.adId,
                override.sequence == null ? base.sequence : override.sequence,
                override.apiFramework == null ? base.apiFramework : override.apiFramework,
                new ArrayList(ids), merged);
    }

    /**
     * Changes linkedHashMap in place; the map's values must be lists of Strings. Because contains
     * scans the list, merging n URLs into one event costs O(n²).
     */
    public static void mergeInto(LinkedHashMap linkedHashMap, Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            List arrayList = (List) linkedHashMap.get(entry.getKey());
            if (arrayList == null) {
                arrayList = new ArrayList();
                linkedHashMap.put((String) entry.getKey(), arrayList);
            }
            Iterator it = ((List) entry.getValue()).iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                // For example, existing [u1] with incoming [u1,u2,u2] gives [u1,u2]; repeats
                // inside the incoming list are dropped as well.
                if (!arrayList.contains(str)) {
                    arrayList.add(str);
                }
            }
        }
    }
}
