/*
 * Picks, for one VAST ad, a linear creative and its best-scoring supported media file, and wraps
 * them with a macro context into a session. A session records its creation time for expiry checks
 * and holds a claimed flag. withAdCount derives sibling sessions that reuse that timestamp and
 * flag but carry extra pod macros, so expiry and the claimed flag stay common to all siblings.
 */
package com.melmerel.sdk;

import com.melmerel.sdk.macro.VastMacroContext;
import com.melmerel.sdk.player.VastMediaSelector;
import com.melmerel.sdk.vast.VastAd;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastMediaFile;
import unnamed.MultiKeyComparator;
import unnamed.ThrowingBundleCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A consumable prepared VAST video ad.
 */
public final class VastAdSession {
    /**
     * The selected VAST ad.
     */
    public final VastAd ad;
    /**
     * The selected linear creative.
     */
    public final VastLinear linear;
    /**
     * The selected playable media file.
     */
    public final VastMediaFile mediaFile;
    /**
     * The VAST macro context.
     */
    public final VastMacroContext macroContext;
    public final List events;
    /**
     * Creation time in epoch milliseconds; isExpired measures elapsed time from it.
     */
    public final long timestamp;
    /**
     * Starts false; sibling sessions from withAdCount hold this same object, so setting it through
     * one is seen by all.
     */
    public final AtomicBoolean claimed;
    public VastAdSession(VastAd vastAd, VastLinear vastLinear, VastMediaFile vastMediaFile, VastMacroContext vastMacroContext) {
        this.events = Collections.unmodifiableList(new ArrayList(Collections.EMPTY_LIST));
        this.timestamp = System.currentTimeMillis();
        this.claimed = new AtomicBoolean();
        this.ad = vastAd;
        this.linear = vastLinear;
        this.mediaFile = vastMediaFile;
        this.macroContext = vastMacroContext;
    }

    /**
     * Takes the first linear creative, in sorted order, that has a supported media file, together
     * with its lowest-scoring media file. Returns {@code null} when no creative has one.
     */
    public static VastAdSession select(VastAd vastAd, VastMediaSelector vastMediaSelector, VastMacroContext vastMacroContext) {
        VastMediaFile vastMediaFile;
        VastLinear next;
        // Sorting a copy leaves the ad's own linear list in its original order.
        ArrayList arrayList = new ArrayList(vastAd.linears);
        Collections.sort(arrayList, new MultiKeyComparator((byte) 8));
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                return null;
            }
            next = (VastLinear) arrayList.get(i);
            i++;
            List list = next.mediaFiles;
            List<String> list2 = vastMediaSelector.cfg.mimeTypes;
            List<String> list3 = vastMediaSelector.cfg.deliveryTypes;
            List<String> list4 = vastMediaSelector.cfg.codecs;
            // The best score so far starts at the maximum, so a file scored Long.MAX_VALUE
            // (unsupported) is never chosen, and a creative with only unsupported files yields
            // null, moving the loop on to the next creative.
            long j = Long.MAX_VALUE;
            VastMediaFile vastMediaFile2 = null;
            for (int i2 = 0; i2 < list.size(); i2++) {
                VastMediaFile vastMediaFile3 = (VastMediaFile) list.get(i2);
                long j4;
                if (vastMediaSelector.evaluate(vastMediaFile3) != VastMediaSelector.RejectionReason.SUPPORTED) {
                    j4 = Long.MAX_VALUE;
                } else {
                    long indexOf;
                    if (VastMediaSelector.isVpaidFile(vastMediaFile3)) {
                        // VPAID files take the index just past the configured MIME list, ranking
                        // them after every listed type.
                        indexOf = list2.size();
                    } else {
                        String mimeType = VastMediaSelector.normalize(vastMediaFile3.mimeType);
                        indexOf = mimeType == null ? -1 : list2.indexOf(mimeType);
                    }
                    String delivery = VastMediaSelector.normalize(vastMediaFile3.delivery);
                    long indexOf2 = delivery == null ? -1 : list3.indexOf(delivery);
                    long matchIndex = VastMediaSelector.matchIndex(vastMediaFile3.codec, list4);
                    int i3 = vastMediaFile3.bitrate;
                    // Without a bitrate, use the middle of the declared bitrate range.
                    if (i3 <= 0 && vastMediaFile3.minBitrate > 0 && vastMediaFile3.maxBitrate > 0) {
                        // Example: minBitrate 500 and maxBitrate 1500 give (1000 / 2) + 500 =
                        // 1000.
                        i3 = ((vastMediaFile3.maxBitrate - vastMediaFile3.minBitrate) / 2) + vastMediaFile3.minBitrate;
                    }
                    int i4 = vastMediaFile3.width;
                    short s = vastMediaSelector.cfg.minWidth;
                    // With no width, the target itself becomes the distance, so a file of unknown
                    // size scores as if it were that far off.
                    long abs = i4 <= 0 ? s : Math.abs((long) i4 - s);
                    int i5 = vastMediaFile3.height;
                    short s2 = vastMediaSelector.cfg.minHeight;
                    long abs2 = i5 <= 0 ? s2 : Math.abs((long) i5 - s2);
                    short s3 = vastMediaSelector.cfg.maxBitrate;
                    long abs3 = i3 <= 0 ? s3 : Math.abs((long) i3 - s3);
                    // Lower is better; earlier keys outweigh later ones, the list position breaks ties.
                    j4 = abs3 * 10L + (abs2 * 10000L
                            + (abs * 10000000L + (matchIndex * 10000000000L + (indexOf2 * 100000000000L + indexOf * 1000000000000L))))
                            + i2;
                }
                // Example: MIME index 0, delivery index 1, codec index 0, exact width and height,
                // bitrate 200 off and list position 2 score 1*10^11 + 200*10 + 2 = 100000002002;
                // ties keep the earlier file because the comparison is strict.
                if (j4 < j) {
                    vastMediaFile2 = vastMediaFile3;
                    j = j4;
                }
            }
            vastMediaFile = vastMediaFile2;
            if (vastMediaFile != null) {
                break;
            }
        }
        // The loop exits only by break, so next and vastMediaFile here are the first creative in
        // sorted order that yielded a file, together with that file.
        return new VastAdSession(vastAd, next, vastMediaFile, vastMacroContext);
    }

    /**
     * Returns {@code true} once the time since this session was created reaches the ad's limit,
     * given in seconds.
     */
    public final boolean isExpired() {
        Integer num = this.ad.expires;
        if (num == null) return false;
        // Math.max clamps a negative elapsed time, such as after the clock is set back, to zero;
        // expires 30 means expired once 30000 ms have passed, and a null limit never expires.
        return Math.max(0L, System.currentTimeMillis() - this.timestamp) >= ((long) num.intValue()) * 1000;
    }

    /**
     * Returns a sibling session with pod macro values appended to the existing context.
     *
     * @throws IllegalArgumentException if {@code i} is not positive.
     */
    public final VastAdSession withAdCount(int i, Integer num) {
        // A count of zero or less is rejected before any macros are copied.
        if (i <= 0) {
            ThrowingBundleCreator.throwIllegalArgument("adCount");
            return null;
        } else {
            VastMacroContext.Builder builder = new VastMacroContext.Builder();
            // Every existing macro is copied first; the two pod values are set after them, and a
            // null pod sequence becomes an empty string.
            for (Map.Entry entry : (Set<Map.Entry>) this.macroContext.macros.entrySet()) {
                builder.setValues((String) entry.getKey(), (List) entry.getValue());
            }
            builder.setValue("ADCOUNT", Integer.toString(i));
            builder.setValue("PODSEQUENCE", num == null ? "" : num.toString());
            // Passing the same timestamp and claimed flag ties the sibling's expiry and claim
            // state to this session, while the event list is copied.
            return new VastAdSession(this.ad, this.linear, this.mediaFile, new VastMacroContext(builder), this.events, this.timestamp, this.claimed);
        }
    }

    public VastAdSession(VastAd vastAd, VastLinear vastLinear, VastMediaFile vastMediaFile, VastMacroContext vastMacroContext, List list, long j, AtomicBoolean atomicBoolean) {
        this.ad = vastAd;
        this.linear = vastLinear;
        this.mediaFile = vastMediaFile;
        this.macroContext = vastMacroContext;
        this.events = Collections.unmodifiableList(new ArrayList(list));
        this.timestamp = j;
        this.claimed = atomicBoolean;
    }

}
