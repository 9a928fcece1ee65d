/*
 * Holds a static instance that SmartApi.log and AcceptThread's error path create on first use.
 */
package com.selsavio.mobile.smart.api;

import java.util.ArrayList;

public final class LogHolder {
    public static LogHolder instance;

    public LogHolder() {
        new ArrayList<>();
    }
}
