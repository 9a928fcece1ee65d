/*
 * Bundles device, screen, app, locale, network and privacy values with request parameters,
 * extensions and macro context into one immutable value. As a data class it gets field-by-field
 * equals, hashCode and copy, so changing any value means making a copy rather than mutating this
 * one.
 */
package com.tv.common.video

import com.melmerel.sdk.macro.VastMacroContext

/**
 * Most fields are nullable but must still be passed explicitly. Only osName ("Android"),
 * openRtbTest (false), doNotTrack and coppa (null) have defaults, while startsMuted and
 * requestParameters are required non-null.
 */
internal data class VastUserInfoSnapshot(
    val gaid: String?,
    val deviceId: String?,
    val deviceIdSource: String?,
    val userAgent: String?,
    val geo: String?,
    val screenWidth: Int?,
    val screenHeight: Int?,
    val videoWidthDip: Int?,
    val videoHeightDip: Int?,
    val pixelRatio: Float?,
    val physicalPpi: Int?,
    val screenXdpi: Float?,
    val screenYdpi: Float?,
    val physicalPpiSource: String?,
    val deviceMake: String?,
    val deviceModel: String?,
    val hardwareVersion: String?,
    val hardwareVersionSource: String?,
    val systemHardware: String?,
    val systemBoard: String?,
    val systemDevice: String?,
    val systemProduct: String?,
    val systemSku: String?,
    val systemOdmSku: String?,
    val osName: String = "Android",
    val osVersion: String?,
    val language: String?,
    val languageTag: String?,
    val utcOffsetMinutes: Int?,
    val connectionType: Int?,
    val appName: String?,
    val appBundle: String?,
    val appVersion: String?,
    val openRtbGeoCountry: String?,
    val openRtbTest: Boolean = false,
    val startsMuted: Boolean,
    val gdprApplies: Boolean?,
    val gdprConsent: String?,
    val doNotTrack: Int? = null,
    val coppa: Int? = null,
    val usPrivacy: String?,
    val limitAdTracking: Boolean?,
    val requestParameters: VastAdRequestParameters,
    val extensions: Map<String, Any?>,
    val macros: VastMacroContext?
)
