/*
 * Builds one flat, insertion-ordered map of string keys and string values from a
 * VastUserInfoSnapshot and hands it to a VastSlsTransport, at most once for each shared submission
 * gate. reportSnapshot first writes device, privacy and macro fields. It then writes OpenRTB-style
 * fields, grouped by bid request, impression, video, app, content, device, user and regs, and
 * finally calls send. Nested lists and maps are flattened to comma-joined text, or to JSON text
 * built by toJsonValue and quoteJson. The put helpers decide which empty values are left out.
 */
package com.tv.common.video

import com.melmerel.sdk.macro.VastMacroContext
import java.util.Locale

/**
 * 装配用户信息 SLS 载荷，过滤空值，把嵌套结构编码为 JSON 字符串；经 submissionGate 只提交一次。
 */
internal class VastUserInfoSlsFlow(
  private val userId: String?,
  private val requestId: String?,
  /** OpenRTB imp.tagid。 */
  private val impTagId: String?,
  private val transport: VastSlsTransport?,
  private val submissionGate: VastUserInfoSlsSubmissionGate
) {
  /**
   * Wall-clock source for client_time_ms; it is read once per report, right after the gate is
   * taken.
   */
  private val clock: () -> Long = { System.currentTimeMillis() }
  fun reportSnapshot(snapshot: VastUserInfoSnapshot) {
    val advertisingId = snapshot.gaid
    // The transport check comes before the gate, so a flow without a transport returns without
    // using up the one allowed submission.
    val activeTransport = transport ?: return
    // Only the caller whose compareAndSet moves the flag from false to true goes on. Every later
    // call returns here, whether on this flow or on any other flow holding the same gate object.
    // Once past this point the gate stays taken, even if building the payload below throws.
    if (!submissionGate.submitted.compareAndSet(false, true)) {
      return
    }

    // linkedMapOf keeps insertion order, so the sent map lists keys in the order they are written
    // below. Values may be null: user_id here, and the request and tag ids later, are stored even
    // when null, unlike the putIfNotBlank fields.
    val payload = linkedMapOf<String, String?>(
      "user_id" to userId,
      "client_time_ms" to clock().toString()
    )
    // Snapshot values used in more than one group are read once into locals; gaid, make, model,
    // consent, privacy, screen size and ppi each feed both a plain key and an openrtb_ key.
    val requestParameters = snapshot.requestParameters
    val extensions = snapshot.extensions
    val usPrivacy = snapshot.usPrivacy
    val limitAdTracking = snapshot.limitAdTracking
    val gdprConsent = snapshot.gdprConsent
    val gdprApplies = snapshot.gdprApplies
    val deviceMake = snapshot.deviceMake
    val deviceModel = snapshot.deviceModel
    val physicalPpi = snapshot.physicalPpi
    val screenWidth = snapshot.screenWidth
    val screenHeight = snapshot.screenHeight
    val fallbackUserAgent = snapshot.userAgent

    payload.putIfNotBlank("gaid", advertisingId)
    payload.putIfNotBlank("device_id", snapshot.deviceId)
    payload.putIfNotBlank("device_id_source", snapshot.deviceIdSource)
    payload.putIfNotBlank("user_agent", fallbackUserAgent)
    payload.putIfNotBlank("geo", snapshot.geo)
    // toInt drops any fractional part, so a width of 1920.7 would be written as "1920"; the xdpi
    // and ydpi lines keep fractions through toFloat.
    screenWidth?.let { payload["screen_width"] = it.toInt().toString() }
    screenHeight?.let { payload["screen_height"] = it.toInt().toString() }
    physicalPpi?.let { payload["screen_ppi"] = it.toInt().toString() }
    snapshot.screenXdpi?.let { payload["screen_xdpi"] = it.toFloat().toString() }
    snapshot.screenYdpi?.let { payload["screen_ydpi"] = it.toFloat().toString() }
    payload.putIfNotBlank("screen_ppi_source", snapshot.physicalPpiSource)
    payload.putIfNotBlank("device_make", deviceMake)
    payload.putIfNotBlank("device_model", deviceModel)
    payload.putIfNotBlank("system_hardware", snapshot.systemHardware)
    payload.putIfNotBlank("system_board", snapshot.systemBoard)
    payload.putIfNotBlank("system_device", snapshot.systemDevice)
    payload.putIfNotBlank("system_product", snapshot.systemProduct)
    payload.putIfNotBlank("system_sku", snapshot.systemSku)
    payload.putIfNotBlank("system_odm_sku", snapshot.systemOdmSku)

    // Booleans become "1" or "0" through toOpenRtbFlag, while a null flag writes no key at all.
    gdprApplies?.let { payload["gdpr_applies"] = it.toOpenRtbFlag() }
    payload.putIfNotBlank("gdpr_consent", gdprConsent)
    limitAdTracking?.let { payload["limit_ad_tracking"] = it.toOpenRtbFlag() }
    payload.putIfNotBlank("us_privacy", usPrivacy)
    // The value is JSON text from toJsonValue; a list of a and b would become ["a", "b"], with
    // joinToString's comma-space separator.
    if (extensions.isNotEmpty()) payload["extensions_json"] = extensions.toJsonValue()

    // A null macro context or null macro map adds nothing, and macros with an empty value list are
    // skipped.
    snapshot.macros?.let { macroContext: VastMacroContext ->
      macroContext.macros?.forEach { (name, values) ->
        if (values.isNotEmpty()) {
          // The name is lower-cased with Locale.US and every character that is not a letter or
          // digit becomes an underscore. For example, Ad-Type with values x and y gives
          // macro_ad_type = "x,y". Names that normalise to the same key overwrite each other, and
          // the later one wins.
          val safeName = name.lowercase(Locale.US)
            .map { char -> if (char.isLetterOrDigit()) char else '_' }
            .joinToString("")
          payload["macro_$safeName"] = values.joinToString(",")
        }
      }
    }

    // languageTag is used only in the device group, where it takes precedence over
    // snapshot.language.
    val rtbLanguage = snapshot.languageTag
    // OpenRTB 协议版本标识。
    payload["openrtb_version"] = "2.6"
    // 声明在该 impression 场景下适用的 OpenRTB object 集合。
    payload["openrtb_applicable_objects"] = OPENRTB_OBJECT_NAMES.joinToString(",")
    // OpenRTB 标准顶层字段中，本集成未装配的集合。
    payload["openrtb_not_applicable_objects"] = OPENRTB_OPTIONAL_OBJECTS.joinToString(",")
    // 显式声明不上报的字段 path。
    payload["openrtb_deprecated_excluded"] = HASHED_FIELD_PATHS.joinToString(",")
    // The same requestId fills both the bid request id and the client request id, and both are
    // written even when it is null.
    payload["openrtb_bidrequest_id"] = requestId
    payload["openrtb_client_request_id"] = requestId
    payload["openrtb_bidrequest_test"] = "0"
    // putJoinedList writes nothing for an empty list, so missing seats, currencies or blocklists
    // leave their keys out rather than writing an empty string.
    payload.putJoinedList("openrtb_bidrequest_wseat", requestParameters.allowedBuyerSeats)
    payload.putJoinedList("openrtb_bidrequest_bseat", requestParameters.blockedBuyerSeats)
    payload.putJoinedList("openrtb_bidrequest_cur", requestParameters.currencies)
    payload.putJoinedList("openrtb_bidrequest_wlang", requestParameters.allowedCreativeLanguages)
    payload.putJoinedList("openrtb_bidrequest_wlangb", requestParameters.allowedCreativeLanguageTags)
    payload.putJoinedList("openrtb_bidrequest_bcat", requestParameters.blockedAdvertiserCategories)
    payload.putJoinedList("openrtb_bidrequest_badv", requestParameters.blockedAdvertiserDomains)
    payload.putJoinedList("openrtb_bidrequest_bapp", requestParameters.blockedAppStoreIds)
    // putJsonMap likewise skips empty maps and otherwise stores the map as JSON object text.
    payload.putJsonMap("openrtb_bidrequest_ext_json", requestParameters.bidRequestExtensions)
    payload.putJsonMap("openrtb_source_ext_json", requestParameters.sourceExtensions)

    // The impression id and its ext tid are the constant "1" on every report.
    payload["openrtb_imp_id"] = "1"
    payload["openrtb_imp_tagid"] = impTagId
    payload["openrtb_imp_ext_tid"] = "1"
    requestParameters.interstitial?.let { payload["openrtb_imp_instl"] = it.toOpenRtbFlag() }
    payload["openrtb_imp_displaymanager"] = "MelmeRel"
    payload["openrtb_imp_displaymanagerver"] = "1.0.0"
    if (requestParameters.metrics.isNotEmpty()) {
      // Each metric becomes an object with type and value keys; toJsonValue throws if a value is a
      // non-finite Double or Float, or a type it does not handle.
      payload["openrtb_imp_metric_json"] =
        requestParameters.metrics.map { metric -> mapOf("type" to metric.type, "value" to metric.value) }
          .toJsonValue()
    }
    payload.putJoinedList("openrtb_imp_iframebuster", requestParameters.iframeBusters)
    requestParameters.requiresRewardedVideo?.let { payload["openrtb_imp_rwdd"] = it.toOpenRtbFlag() }
    requestParameters.serverSideAdInsertion?.let { payload["openrtb_imp_ssai"] = it.toInt().toString() }
    payload.putJsonMap("openrtb_imp_ext_json", requestParameters.impressionExtensions)

    payload["openrtb_video_mimes"] = videoMimes
    payload["openrtb_video_protocols"] = videoProtocols
    payload["openrtb_video_linearity"] = "1"
    payload["openrtb_video_skip"] = "1"
    // Explicit playback methods win, comma-joined. With none given, the value falls back to "2"
    // when the snapshot starts muted and to "1" otherwise, so an empty list with startsMuted =
    // true yields "2".
    payload["openrtb_video_playbackmethod"] = requestParameters.playbackMethods.takeIf { it.isNotEmpty() }
      ?.joinToString(",")
      ?: if (snapshot.startsMuted) "2" else "1"
    // Delivery falls back to "2" when no delivery methods are given.
    payload["openrtb_video_delivery"] = requestParameters.deliveryMethods.takeIf { it.isNotEmpty() }?.joinToString(",") ?: "2"
    if (requestParameters.requiredDurationsSeconds.isNotEmpty()) payload["openrtb_video_rqddurs"] =
      requestParameters.requiredDurationsSeconds.joinToString(",")
    requestParameters.openRtbPlacement?.let { payload["openrtb_video_placement"] = it.toInt().toString() }
    requestParameters.openRtbPosition?.let { payload["openrtb_video_pos"] = it.toInt().toString() }
    payload.putJoinedList("openrtb_video_battr", requestParameters.blockedCreativeAttributes)
    if (requestParameters.apiFrameworks.isNotEmpty())
      payload["openrtb_video_api"] = requestParameters.apiFrameworks.joinToString(",")
    if (requestParameters.companionTypes.isNotEmpty())
      payload["openrtb_video_companiontype"] = requestParameters.companionTypes.joinToString(",")
    // Each companion banner carries only format, width and height into the JSON array.
    if (requestParameters.companionAds.isNotEmpty()) payload["openrtb_video_companionad_json"] = requestParameters.companionAds.map { banner ->
      mapOf("format" to banner.format, "width" to banner.width, "height" to banner.height)
    }.toJsonValue()
    payload.putJsonMap("openrtb_video_ext_json", requestParameters.videoExtensions)

    val videoWidthDip = snapshot.videoWidthDip
    val videoHeightDip = snapshot.videoHeightDip
    videoWidthDip?.let { payload["openrtb_video_w"] = it.toInt().toString() }
    videoHeightDip?.let { payload["openrtb_video_h"] = it.toInt().toString() }

    payload.putIfNotBlank("openrtb_app_name", snapshot.appName)
    payload.putIfNotBlank("openrtb_app_bundle", snapshot.appBundle)
    payload.putIfNotBlank("openrtb_app_ver", snapshot.appVersion)
    payload.putJoinedList("openrtb_app_cat", requestParameters.appCategories)
    payload.putJoinedList("openrtb_app_sectioncat", requestParameters.appSectionCategories)
    payload.putJoinedList("openrtb_app_pagecat", requestParameters.appPageCategories)
    payload.putJoinedList("openrtb_app_kwarray", requestParameters.appKeywords)
    payload.putJsonMap("openrtb_app_ext_json", requestParameters.appExtensions)
    payload.putJoinedList("openrtb_app_publisher_cat", requestParameters.publisherCategories)
    payload.putJsonMap("openrtb_app_publisher_ext_json", requestParameters.publisherExtensions)
    payload.putJoinedList("openrtb_content_cat", requestParameters.contentCategories)
    payload.putJoinedList("openrtb_content_kwarray", requestParameters.contentKeywords)
    if (requestParameters.contentData.isNotEmpty())
      payload["openrtb_content_data_json"] = requestParameters.contentData.toDataMaps().toJsonValue()
    payload.putJsonMap("openrtb_content_ext_json", requestParameters.contentExtensions)
    payload.putJsonMap("openrtb_content_channel_ext_json", requestParameters.channelExtensions)
    payload.putJsonMap("openrtb_content_network_ext_json", requestParameters.networkExtensions)

    // devicetype is written as the constant "3" on every report.
    payload["openrtb_device_devicetype"] = "3"
    payload.putIfNotBlank("openrtb_device_ua", fallbackUserAgent)
    payload.putIfNotBlank("openrtb_device_ifa", advertisingId)
    limitAdTracking?.let { payload["openrtb_device_lmt"] = it.toOpenRtbFlag() }
    payload.putIfNotBlank("openrtb_device_make", deviceMake)
    payload.putIfNotBlank("openrtb_device_model", deviceModel)
    payload.putIfNotBlank("openrtb_device_hwv", snapshot.hardwareVersion)
    payload.putIfNotBlank("openrtb_device_hwv_source", snapshot.hardwareVersionSource)
    payload.putIfNotBlank("openrtb_device_os", "Android")
    payload.putIfNotBlank("openrtb_device_osv", snapshot.osVersion)
    // At most one language key is written: langb when languageTag is non-blank, otherwise
    // language, and neither when both are blank.
    if (!rtbLanguage.isNullOrBlank()) {
      payload["openrtb_device_langb"] = rtbLanguage
    } else {
      payload.putIfNotBlank("openrtb_device_language", snapshot.language)
    }
    screenWidth?.let { payload["openrtb_device_w"] = it.toInt().toString() }
    screenHeight?.let { payload["openrtb_device_h"] = it.toInt().toString() }
    snapshot.pixelRatio?.let { payload["openrtb_device_pxratio"] = it.toFloat().toString() }
    physicalPpi?.let { payload["openrtb_device_ppi"] = it.toInt().toString() }
    requestParameters.javaScriptSupported?.let { payload["openrtb_device_js"] = it.toOpenRtbFlag() }
    requestParameters.geoFetchSupported?.let { payload["openrtb_device_geofetch"] = it.toOpenRtbFlag() }
    snapshot.connectionType?.let { payload["openrtb_device_connectiontype"] = it.toInt().toString() }
    payload.putIfNotBlank("openrtb_device_geo_country", snapshot.openRtbGeoCountry)
    // The UTC offset is written on every report, unlike the optional fields around it.
    payload["openrtb_device_geo_utcoffset"] = snapshot.utcOffsetMinutes.toInt().toString()
    payload.putJsonMap("openrtb_device_geo_ext_json", requestParameters.geoExtensions)
    payload.putJsonMap("openrtb_device_ext_json", requestParameters.deviceExtensions)
    payload.putJoinedList("openrtb_user_kwarray", requestParameters.userKeywords)
    payload.putJsonMap("openrtb_user_geo_ext_json", requestParameters.userGeoExtensions)
    if (requestParameters.userData.isNotEmpty())
      payload["openrtb_user_data_json"] = requestParameters.userData.toDataMaps().toJsonValue()
    // Each extended id becomes {source, uids, ext} and each uid becomes {id, atype, ext}; null
    // entries are encoded as JSON null, not dropped.
    if (requestParameters.userExtendedIds.isNotEmpty()) payload["openrtb_user_eids_json"] = requestParameters.userExtendedIds.map { eid ->
      mapOf(
        "source" to eid.source, "uids" to eid.uids.map { uid ->
          mapOf(
            "id" to uid.id,
            "atype" to uid.atype,
            "ext" to uid.extensions
          )
        },
        "ext" to eid.extensions
      )
    }.toJsonValue()
    payload.putJsonMap("openrtb_user_ext_json", requestParameters.userExtensions)
    payload.putIfNotBlank("openrtb_user_consent", gdprConsent)
    gdprApplies?.let { payload["openrtb_regs_gdpr"] = it.toOpenRtbFlag() }
    payload.putIfNotBlank("openrtb_regs_us_privacy", usPrivacy)
    payload.putJsonMap("openrtb_regs_ext_json", requestParameters.regulationExtensions)

    // send receives the whole map, including any null values written above.
    activeTransport.send(payload)
  }

  // 把载荷里的嵌套值编码为 JSON 文本；非有限浮点数与不支持的类型直接抛出。
  private fun Any?.toJsonValue(): String = when (this) {
    null -> "null"
    is String -> quoteJson(this)
    is Boolean -> toString()
    is Double -> {
      require(isFinite()) { "JSON Double 必须是有限数值" }
      toString()
    }
    is Float -> {
      require(isFinite()) { "JSON Float 必须是有限数值" }
      toString()
    }
    is Number -> toString()
    is Map<*, *> -> entries.joinToString(prefix = "{", postfix = "}") { (key, value) ->
      "${quoteJson(key.toString())}:${value.toJsonValue()}"
    }
    is Iterable<*> -> joinToString(prefix = "[", postfix = "]") { it.toJsonValue() }
    else -> throw IllegalArgumentException("不支持的 JSON 值类型：" + javaClass.name)
  }

  // Map 空值不写入；非空版本序列化为 JSON 字符串。
  private fun MutableMap<String, String?>.putJsonMap(key: String, value: Map<String, *>) {
    if (value.isNotEmpty()) put(key, value.toJsonValue())
  }

  /**
   * Reduces each data entry to a two-key map of id and name; a null id or name is encoded as JSON
   * null.
   */
  private fun List<OpenRtbData>.toDataMaps(): List<Map<String, String?>> =
    map { data ->
      mapOf(
        "id" to data.id,
        "name" to data.name
      )
    }

  companion object {
    // 预先拼好的视频 MIME 类型与协议列表。
    private val videoMimes = VIDEO_MIMES.joinToString(",")
    /**
     * Both strings are joined once, when the companion initialises, and each report reuses them.
     */
    private val videoProtocols = VAST_VERSIONS.joinToString(",")

    // OpenRTB 布尔字段用 "1" / "0" 表示。
    private fun Boolean.toOpenRtbFlag(): String = if (this) "1" else "0"

    // 仅写入非空白值。
    private fun MutableMap<String, String?>.putIfNotBlank(key: String, value: String?) {
      // isNullOrBlank treats null, "" and whitespace-only text alike, so "  " is skipped too.
      if (!value.isNullOrBlank()) {
        put(key, value)
      }
    }

    private fun MutableMap<String, String?>.putJoinedList(key: String, values: List<*>) {
      // Elements are joined in their toString form with a plain comma and no quoting, so a list of
      // 1 and 2 gives "1,2".
      if (values.isNotEmpty()) put(key, values.joinToString(","))
    }

    // 按 JSON 规则给字符串加引号并转义控制字符。
    private fun quoteJson(value: String): String {
      // Capacity is the input length plus the two quotes; escapes can grow the builder past it.
      val builder = StringBuilder(value.length + 2)
      builder.append('"')
      for (char in value) {
        when (char) {
          '\u000C' -> builder.append("\\f")
          '\r' -> builder.append("\\r")
          '"' -> builder.append("\\\"")
          '\\' -> builder.append("\\\\")
          '\b' -> builder.append("\\b")
          '\t' -> builder.append("\\t")
          '\n' -> builder.append("\\n")
          else -> if (char < ' ') {
            builder.append("\\u")
            builder.append(char.code.toString(16).padStart(4, '0'))
          } else {
            builder.append(char)
          }
        }
      }
      return builder.append('"').toString()
    }
  }
}
