/*
 * Static DLNA state with defaults (no action implementation, disabled, state and count 0, limit
 * 100), an empty interface and a position, title and URL item holder.
 */
package com.renrilin.receiver.protocol.core;

import com.renrilin.receiver.protocol.handler.DlnaActionImp;

public class NativeDlna {
    public static DlnaActionImp actionImp = null;
    public static boolean enabled = false;
    public static int state = 0;
    public static int count = 0;
    public static int defaultLimit = 100;

    public interface IAction {
    }

    public static class ItemBean {
        public int position;
        public String title;
        public String url;
    }
}
