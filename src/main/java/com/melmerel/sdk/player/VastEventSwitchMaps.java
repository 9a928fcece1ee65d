/*
 * Fills two int tables in the static initializer, each indexed by an enum constant's ordinal and
 * holding a case label number. The table for VastAdEvent.Type gives thirteen ordinals the labels 1
 * through 13. The table for VastViewability gives two ordinals the labels 1 and 2. Any ordinal not
 * written keeps the default 0.
 */
package com.melmerel.sdk.player;

// Ordinal lookup tables for switch statements over VastAdEvent.Type and VastViewability.
public abstract class VastEventSwitchMaps {
    /**
     * The length comes from the number of Type constants. An ordinal that is never assigned reads
     * as 0, so a lookup for it matches no label.
     */
    public static final int[] $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type = new int[VastAdEvent.Type.values().length];
    public static final int[] $SwitchMap$com$melmerel$sdk$player$VastViewability;

    static {
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[4] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[9] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[10] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[11] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[12] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[13] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[14] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Index 36 requires Type to have at least 37 constants. With fewer, this write throws
            // ArrayIndexOutOfBoundsException, which the catch below does not handle, and class
            // initialization fails.
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[36] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Ordinal 0 is written last and gets the highest label, 13, so label order does not
            // follow ordinal order.
            $SwitchMap$com$melmerel$sdk$player$VastAdEvent$Type[0] = 13;
        } catch (NoSuchFieldError e) {
        }
        // This table is created only after the Type table is filled. Its two writes require
        // VastViewability to have at least two constants.
        $SwitchMap$com$melmerel$sdk$player$VastViewability = new int[VastViewability.values().length];
        try {
            $SwitchMap$com$melmerel$sdk$player$VastViewability[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melmerel$sdk$player$VastViewability[1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
