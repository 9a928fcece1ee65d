/*
 * Holds a reporter that closes its optional transport, a gate shared through the reporter's
 * companion, and buildMacroContext, which turns a snapshot plus a gaid and transaction id into
 * VastMacroContext values. Fixed macros are always set. Optional macros are set only when the
 * snapshot or its requestParameters holds a non-null, non-blank or non-empty value. The private
 * lists at the end hold fixed macro values and OpenRTB object and field names.
 */
package com.tv.common.video

import com.melmerel.sdk.macro.VastMacroContext

/**
 * Reporter that owns its transport and closes it when closed.
 */
internal class VastUserInfoSlsReporter(
  private val reporterId: String?,
  private val transport: VastSlsTransport?,
  private val submissionGate: VastUserInfoSlsSubmissionGate
) : AutoCloseable {

  /**
   * Closing does nothing when no transport was given, and it never touches the gate, so closing
   * does not allow another submission.
   */
  override fun close() {
    transport?.close()
  }

  companion object {
    /**
     * A single gate created when the companion loads; every flow built with it shares one
     * submission.
     */
    val sharedGate = VastUserInfoSlsSubmissionGate()
  }
}

internal fun buildMacroContext(
    gaid: String,
    transactionId: String,
    snapshot: VastUserInfoSnapshot
): VastMacroContext {
    val gdprApplies = snapshot.gdprApplies
    val videoHeightDip = snapshot.videoHeightDip
    val requestParameters = snapshot.requestParameters
    return VastMacroContext(VastMacroContext.Builder().apply {
        setValue("IFA", gaid)
        setValue("IFATYPE", "adid")
        // A null limitAdTracking is reported as "0", the same as false.
        setValue("LIMITADTRACKING", if (snapshot.limitAdTracking == true) "1" else "0")
        setValue("TRANSACTIONID", transactionId)
        // Blank or null parts become "unknown". For example, no app name and version "2.1" gives
        // "unknown/2.1 MelmeRel/1.0.0".
        setValue("CLIENTUA", snapshot.appName?.takeIf(String::isNotBlank).orEmpty().ifBlank { "unknown" } +
            "/" + (snapshot.appVersion?.takeIf(String::isNotBlank) ?: "unknown") + " MelmeRel/1.0.0")
        setValue("SERVERSIDE", "0")
        setValue("PAGEURL", "0")
        // Multi-value macros take a whole list through setValues; these lists are defined at the
        // end of the file.
        setValues("VASTVERSIONS", VastVersionValues)
        setValues("MEDIAMIME", VideoMimeTypeValues)
        setValues("PLAYERCAPABILITIES", PlayerCapabilityValues)
        setValues(
            "INVENTORYSTATE",
            listOf(if (snapshot.startsMuted) "mautoplayed" else "autoplayed")
        )
        setValue("CLICKTYPE", "1")
        setValue("CLICKPOS", "-1")
        snapshot.userAgent?.takeIf(String::isNotBlank)?.let { setValue("DEVICEUA", it) }
        snapshot.appBundle?.takeIf(String::isNotBlank)?.let { setValue("APPBUNDLE", it) }
        // PLAYERSIZE needs both dimensions, in their plain toString form; if either is missing the
        // macro is left out.
        if (snapshot.videoWidthDip != null && videoHeightDip != null) {
            setValues("PLAYERSIZE", listOf(snapshot.videoWidthDip.toString(), videoHeightDip.toString()))
        }
        // Numeric parameters go through toInt before toString, so 3 is written as "3" and any
        // fraction is dropped.
        requestParameters.breakPosition?.let { setValue("BREAKPOSITION", it.toInt().toString()) }
        requestParameters.placementType?.let { setValue("PLACEMENTTYPE", it.toInt().toString()) }
        requestParameters.blockedAdCategories.takeIf(List<String>::isNotEmpty)?.let { setValues("BLOCKEDADCATEGORIES", it) }
        requestParameters.adCategories.takeIf(List<String>::isNotEmpty)?.let { setValues("ADCATEGORIES", it) }
        requestParameters.adCount?.let { setValue("ADCOUNT", it.toInt().toString()) }
        requestParameters.breakMaxAds?.let { setValue("BREAKMAXADS", it.toInt().toString()) }
        setValue("ADTYPE", "video")
        requestParameters.apiFrameworks.takeIf(List<Int>::isNotEmpty)?.let { frameworks ->
            setValues("APIFRAMEWORKS", frameworks.map { it.toString() })
        }
        requestParameters.extensions.takeIf(List<String>::isNotEmpty)?.let { setValues("EXTENSIONS", it) }
        requestParameters.verificationVendors.takeIf(List<String>::isNotEmpty)?.let { setValues("VERIFICATIONVENDORS", it) }
        // REGULATIONS only ever holds gdpr, and only when gdprApplies is true. GDPR below is set
        // for both true and false, but left out when gdprApplies is null.
        val regulations = buildList {
            if (gdprApplies == true) add("gdpr")
        }
        if (regulations.isNotEmpty()) {
            setValues("REGULATIONS", regulations)
        }
        if (gdprApplies != null) {
            setValue("GDPR", if (gdprApplies) "1" else "0")
        }
        snapshot.gdprConsent?.takeIf(String::isNotBlank)?.let { setValue("GDPRCONSENT", it) }
        snapshot.usPrivacy?.takeIf(String::isNotBlank)?.let { setValue("USPRIVACY", it) }
    })
}

/**
 * Values for VASTVERSIONS, passed in this order.
 */
private val VastVersionValues = listOf("2", "3", "5", "6", "7", "8", "11", "12", "13", "14")
private val VideoMimeTypeValues = listOf("video/mp4")
/**
 * Values for PLAYERCAPABILITIES; INVENTORYSTATE separately picks mautoplayed or autoplayed from
 * startsMuted.
 */
private val PlayerCapabilityValues = listOf("skip", "mute", "autoplay", "mautoplay")
private val OpenRtbObjectNames = listOf(
    "BidRequest",
    "Source",
    "Regs",
    "Imp",
    "Metric",
    "Video",
    "Banner(companionad)",
    "Format",
    "Pmp",
    "Deal",
    "App",
    "Publisher",
    "Content",
    "Producer",
    "Device",
    "Geo",
    "User",
    "Data",
    "Segment",
    "Network",
    "Channel",
    "SupplyChain",
    "SupplyChainNode",
    "EID",
    "UID",
    "UserAgent",
    "BrandVersion"
)
private val OpenRtbOptionalObjects = listOf("Site", "Audio", "Native")
private val HashedFieldPaths = listOf(
    "Video.sequence",
    "Device.didsha1",
    "Device.didmd5",
    "Device.dpidsha1",
    "Device.dpidmd5",
    "Device.macsha1",
    "Device.macmd5",
    "User.yob",
    "User.gender"
)
