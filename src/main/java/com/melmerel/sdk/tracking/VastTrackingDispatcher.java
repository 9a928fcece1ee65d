/*
 * Turns lists of tracking URLs into VastTrackingRequests tagged with the session id and sends them
 * to the sink fixed at construction. dispatch checks each URL against sentKeys, expands its
 * macros, then sends it. Because the method is synchronized, concurrent calls cannot both pass the
 * check for the same key.
 */
package com.melmerel.sdk.tracking;

import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.macro.VastMacroReplacer;
import com.melmerel.sdk.vast.VastUrl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.ErrorThrower;

public final class VastTrackingDispatcher {

    public final String sessionId;

    public final VastMacroReplacer macroReplacer;

    public final VastTrackingSink realSink;

    /**
     * This set only grows, because entries are never removed. Repeating an identical kind, name,
     * time and URL sends nothing for the dispatcher's whole lifetime.
     */
    public final HashSet sentKeys = new HashSet();

    public VastTrackingDispatcher(String sessionId, VastMacroReplacer macroReplacer, VastTrackingSink realSink) {
        this.sessionId = sessionId;
        this.macroReplacer = macroReplacer;
        // Only realSink is checked; sessionId and macroReplacer are stored as given.
        if (realSink == null) {
            ErrorThrower.throwNullPointer("realSink");
            throw null;
        }
        this.realSink = realSink;
    }

    public final synchronized int dispatch(VastTrackingRequest.Kind kind, String name, long time, List list, VastMacroContext vastMacroContext) {
        int i;
        i = 0;
        VastTrackingSink vastTrackingSink = this.realSink;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            VastUrl vastUrl = (VastUrl) it.next();
            // Each URL is sent at most once for the same kind, name and time.
            if (this.sentKeys.add("real" + ((char) 0) + kind + ((char) 0) + name + ((char) 0) + time + ((char) 0) + vastUrl.value)) {
                VastUrl vastUrlReplaceUrl = this.macroReplacer.replaceUrl(vastUrl, vastMacroContext);
                // A null replacement skips the URL, but its key is already recorded, so a later
                // call with the same tuple will not try it again.
                if (vastUrlReplaceUrl != null) {
                    vastTrackingSink.send(new VastTrackingRequest(this.sessionId, kind, name, time, vastUrlReplaceUrl));
                    i++;
                }
            }
        }
        // Counts only requests actually sent; for example, three URLs with one repeat and one null
        // replacement return 1.
        return i;
    }
}
