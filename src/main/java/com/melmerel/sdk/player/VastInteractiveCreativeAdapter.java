/*
 * Declares only a Result enum naming four outcomes of running an interactive creative.
 */
package com.melmerel.sdk.player;

public interface VastInteractiveCreativeAdapter {
    enum Result {
        EXECUTED,
        RESOURCE_REJECTED,
        API_NOT_SUPPORTED,
        EXECUTION_FAILED
    }
}
