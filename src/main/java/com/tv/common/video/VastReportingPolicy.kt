/*
 * Reports any state except notViewable and viewUndetermined, ignoring case.
 */
package com.tv.common.video

internal object VastReportingPolicy {
    fun isReportableState(state: String): Boolean =
        !state.equals("notViewable", ignoreCase = true) &&
            !state.equals("viewUndetermined", ignoreCase = true)
}
