package com.tv.common.video

/**
 * All fields default to null. Width and height are in DIPs, and id matches the publisher's supply
 * source.
 */
data class OpenRtbCompanionBanner(
    val formats: Any? = null,
    val widthDip: Any? = null, // Banner width in device independent pixels (DIPs)
    val heightDip: Any? = null, // Banner height in device independent pixels (DIPs)
    val blockedTypes: Any? = null, // blocked creative types
    val blockedAttributes: Any? = null,
    val position: Any? = null,
    val mimes: Any? = null,
    val topFrame: Any? = null,
    val expandableDirections: Any? = null,
    val apiFrameworks: Any? = null,
    val id: Any? = null, // ID that matches the ID of the publisher's supply source being used
    val renderingMode: Any? = null,
    val extensions: Any? = null
)
