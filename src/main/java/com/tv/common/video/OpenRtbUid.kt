/*
 * Holds an id, agent type and extensions, each untyped and null by default.
 */
package com.tv.common.video

data class OpenRtbUid(
    val id: Any? = null,
    val agentType: Any? = null,
    val extensions: Any? = null
)
