/*
 * Maps an event name to a trigger label by case-insensitive lookup in two fixed sets, checking
 * system before user, with automatic as the fallback.
 */
package com.tv.common.video

/** Whether a playback event originated from a user action, player/system, or automatically. */
object VastSlsTriggerClassifier {
    /**
     * Entries are lowercase with no separators, so AD_BREAK_ENDED lowercases to ad_break_ended,
     * matches neither set and classifies as automatic.
     */
    private val SYSTEM_TRIGGERS =
            setOf(
                    "vpaidaddetected",
                    "request",
                    "loadsuccess",
                    "loaderror",
                    "proxyfailure",
                    "cancel",
                    "playbackinitializationerror",
                    "alladscompleted",
                    "adbreakended",
            )
    private val USER_TRIGGERS =
            setOf(
                    "click",
                    "customclick",
                    "skip",
                    "pause",
                    "resume",
                    "mute",
                    "unmute",
                    "rewind",
                    "close",
                    "closelinear",
                    "fullscreen",
                    "exitfullscreen",
                    "playerexpand",
                    "playercollapse",
                    "otheradinteraction",
                    "iconclick",
                    "nonlinearclick",
                    "companionclick",
                    "acceptinvitation",
                    "acceptinvitationlinear",
                    "adexpand",
                    "adcollapse",
                    "minimize",
            )

    /** Classifies an event as "system", "user", or "automatic". */
    fun classify(event: String): String {
        val normalized = event.lowercase()
        // Without a ':' the suffix is the whole name; Ad:Skip gives the suffix skip and classifies
        // as user.
        val suffix = normalized.substringAfterLast(':')

        // Only the full name is matched against this set, so a prefixed name like x:request is not
        // system.
        if (normalized in SYSTEM_TRIGGERS) return "system"
        // The part after the last ':' is checked as well, for events that carry a prefix.
        if (normalized in USER_TRIGGERS ||
                        suffix in USER_TRIGGERS ||
                        suffix == "click"
        ) {
            return "user"
        }
        return "automatic"
    }
}
