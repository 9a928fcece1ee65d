/*
 * Holds static shared state for speed tracking: a list of SpeedCallback listeners and linked lists
 * of recent download and upload byte totals.
 */
package com.base.util.network;

import java.util.ArrayList;
import java.util.LinkedList;

public class NetworkSpeed {

    public static class Inner {
        /**
         * Static, package-visible and unsynchronized; every user of Inner shares these lists.
         */
        static final ArrayList<SpeedCallback> callbacks = new ArrayList<>();
        static final LinkedList<Long> latestDownTotal = new LinkedList<>();
        static final LinkedList<Long> latestUpTotal = new LinkedList<>();
    }

    public interface SpeedCallback {
    }
}
