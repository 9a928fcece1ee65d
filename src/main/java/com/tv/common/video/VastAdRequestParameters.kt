/*
 * Carries the settings for one VAST ad request as an immutable data class: scalar fields are
 * nullable with preset defaults, and list and map fields default to empty. The init block checks
 * each new instance, including ones made through the generated copy(), and throws
 * IllegalArgumentException at the first broken rule. toString is overridden to print every stored
 * property mixed in with a long fixed list of other names that always print as null. Equality,
 * hashing and copy still come only from the constructor properties, because the override changes
 * toString alone. The companion offers a default factory and the shared non-negative check.
 */
package com.tv.common.video

/** VAST 请求参数。 */
data class VastAdRequestParameters(
    val interstitial: Boolean? = true,
    val breakPosition: Int? = 4,
    val placementType: Int? = 5,
    val openRtbPlacement: Int? = 5,
    val openRtbPosition: Int? = 7,
    val requiredDurationsSeconds: List<Int> = emptyList(),
    val apiFrameworks: List<Int> = emptyList(),
    val companionTypes: List<Int> = emptyList(),
    val blockedAdCategories: List<String> = emptyList(),
    val desiredAdCategories: List<String> = emptyList(),
    val expectedAdCount: Int? = 1,
    val breakMaxAds: Int? = 1,
    val allowedBuyerSeats: List<String> = emptyList(),
    val blockedBuyerSeats: List<String> = emptyList(),
    val currencies: List<String> = emptyList(),
    val allowedCreativeLanguages: List<String> = emptyList(),
    val allowedCreativeLanguageTags: List<String> = emptyList(),
    val blockedAdvertiserCategories: List<String> = emptyList(),
    val blockedAdvertiserDomains: List<String> = emptyList(),
    val blockedAppStoreIds: List<String> = emptyList(),
    val bidRequestExtensions: Map<String, JsonValue> = emptyMap(),
    val sourceExtensions: Map<String, JsonValue> = emptyMap(),
    val regulationExtensions: Map<String, JsonValue> = emptyMap(),
    val impressionMetrics: List<KsImpressionMetric> = emptyList(),
    val iframeBusters: List<String> = emptyList(),
    val rewarded: Boolean? = null,
    val serverSideAdInsertion: Int? = 1,
    val impressionExtensions: Map<String, JsonValue> = emptyMap(),
    val blockedCreativeAttributes: List<Int> = emptyList(),
    val playbackMethods: List<Int> = emptyList(),
    val deliveryMethods: List<Int> = emptyList(),
    val companionAds: List<KsOpenRtbCompanionAdParameters> = emptyList(),
    val videoExtensions: Map<String, JsonValue> = emptyMap(),
    val geoExtensions: Map<String, JsonValue> = emptyMap(),
    val javaScriptSupported: Boolean? = false,
    val geoFetchSupported: Boolean? = false,
    val deviceExtensions: Map<String, JsonValue> = emptyMap(),
    val appCategories: List<String> = emptyList(),
    val appSectionCategories: List<String> = emptyList(),
    val appPageCategories: List<String> = emptyList(),
    val appKeywords: List<String> = emptyList(),
    val appExtensions: Map<String, JsonValue> = emptyMap(),
    val publisherCategories: List<String> = emptyList(),
    val publisherExtensions: Map<String, JsonValue> = emptyMap(),
    val contentCategories: List<String> = emptyList(),
    val contentKeywords: List<String> = emptyList(),
    val contentData: List<KsOpenRtbContentData> = emptyList(),
    val contentExtensions: Map<String, JsonValue> = emptyMap(),
    val channelExtensions: Map<String, JsonValue> = emptyMap(),
    val networkExtensions: Map<String, JsonValue> = emptyMap(),
    val userKeywords: List<String> = emptyList(),
    val userGeoExtensions: Map<String, JsonValue> = emptyMap(),
    val userData: List<KsOpenRtbUserData> = emptyList(),
    val userExtendedIds: List<KsOpenRtbUserExtendedId> = emptyList(),
    val userExtensions: Map<String, JsonValue> = emptyMap(),
    val vastExtensions: List<KsVastExtension> = emptyList(),
    val verificationVendors: List<KsOpenRtbVendor> = emptyList(),
) {
    // These checks run on every construction, so copy() with a bad value fails just like a direct
    // call. require stops at the first failing rule, so when several fields are bad, only the
    // earliest check in this block reports.
    init {
        // An empty list passes with no checks at all. For example, listOf(15, 30) passes, while
        // listOf(15, 0) throws on the 0, and so does a negative entry.
        requiredDurationsSeconds.forEach {
            require(it > 0) { "requiredDurationsSeconds 必须全部大于 0" }
        }
        // null means the value is absent and is accepted, and 0 is allowed. Only a negative value
        // such as -1 throws.
        requireNonNegative(expectedAdCount, "expectedAdCount")
        // The same rule as expectedAdCount. The two counts are not compared with each other, so
        // expectedAdCount = 3 with breakMaxAds = 1 is accepted.
        requireNonNegative(breakMaxAds, "breakMaxAds")
        // Allowed and blocked seats are mutually exclusive: at most one of the two lists may be
        // non-empty, and both empty is fine. Giving listOf("a") for both throws.
        require(allowedBuyerSeats.isEmpty() || blockedBuyerSeats.isEmpty()) {
            "allowedBuyerSeats 和 blockedBuyerSeats 不能同时提供"
        }
        // The same either-or rule as the buyer seats, applied to the two language lists. Only
        // emptiness is checked, so the contents of either list are never validated.
        require(allowedCreativeLanguages.isEmpty() || allowedCreativeLanguageTags.isEmpty()) {
            "allowedCreativeLanguages 和 allowedCreativeLanguageTags 不能同时提供"
        }
    }

    // 未作为属性保存的字段固定输出为 null
    override fun toString(): String =
        "VastAdRequestParameters(interstitial=$interstitial, breakPosition=$breakPosition, " +
            "placementType=$placementType, openRtbPlacement=$openRtbPlacement, " +
            "openRtbPosition=$openRtbPosition, minDurationSeconds=null, " +
            "maxDurationSeconds=null, requiredDurationsSeconds=$requiredDurationsSeconds, " +
            "startDelaySeconds=null, " +
            "playbackEnd=null, minBitrateKbps=null, maxBitrateKbps=null, " +
            "apiFrameworks=$apiFrameworks, companionTypes=$companionTypes, contentId=null, " +
            "contentUri=null, mediaPlayheadMs=null, " +
            "blockedAdCategories=$blockedAdCategories, desiredAdCategories=$desiredAdCategories, " +
            "expectedAdCount=$expectedAdCount, breakMinDurationSeconds=null, " +
            "breakMaxDurationSeconds=null, breakMaxAds=$breakMaxAds, " +
            "auctionType=null, " +
            "maxBidResponseTimeMs=null, allowedBuyerSeats=$allowedBuyerSeats, " +
            "blockedBuyerSeats=$blockedBuyerSeats, allImpressions=null, " +
            "currencies=$currencies, allowedCreativeLanguages=$allowedCreativeLanguages, " +
            "allowedCreativeLanguageTags=$allowedCreativeLanguageTags, " +
            "blockedAdvertiserCategories=$blockedAdvertiserCategories, " +
            "blockedAdvertiserCategoryTaxonomy=null, " +
            "blockedAdvertiserDomains=$blockedAdvertiserDomains, " +
            "blockedAppStoreIds=$blockedAppStoreIds, sourceFinalDecision=null, " +
            "sourceTransactionId=null, " +
            "sourcePaymentChain=null, " +
            "supplyChain=null, " +
            "bidRequestExtensions=$bidRequestExtensions, " +
            "sourceExtensions=$sourceExtensions, regulationExtensions=$regulationExtensions, " +
            "impressionMetrics=$impressionMetrics, bidFloorCpm=null, " +
            "bidFloorCurrency=null, clickBrowser=null, " +
            "secureCreativeRequired=null, iframeBusters=$iframeBusters, " +
            "rewarded=$rewarded, " +
            "serverSideAdInsertion=$serverSideAdInsertion, " +
            "impressionExpirationSeconds=null, " +
            "privateMarketplace=null, " +
            "impressionExtensions=$impressionExtensions, " +
            "maximumAdSequence=null, " +
            "podDurationSeconds=null, podId=null, podSequence=null, " +
            "skipMinimumDurationSeconds=null, " +
            "skipAfterSeconds=null, slotInPod=null, " +
            "minimumCpmPerSecond=null, " +
            "blockedCreativeAttributes=$blockedCreativeAttributes, " +
            "maximumExtendedDurationSeconds=null, " +
            "boxingAllowed=null, " +
            "playbackMethods=$playbackMethods, deliveryMethods=$deliveryMethods, " +
            "companionAds=$companionAds, " +
            "videoExtensions=$videoExtensions, " +
            "latitude=null, longitude=null, geoType=null, " +
            "geoAccuracyMeters=null, " +
            "geoLastFixSeconds=null, geoIpService=null, " +
            "geoRegion=null, " +
            "geoRegionFips104=null, geoMetro=null, " +
            "geoCity=null, geoPostalCode=null, " +
            "geoUtcOffsetMinutes=null, " +
            "geoExtensions=$geoExtensions, deviceIpv4=null, " +
            "deviceIpv6=null, structuredUserAgent=null, " +
            "javaScriptSupported=$javaScriptSupported, geoFetchSupported=$geoFetchSupported, " +
            "flashVersion=null, " +
            "deviceLanguage=null, deviceLanguageTag=null, " +
            "carrier=null, mobileCountryNetworkCode=null, " +
            "deviceExtensions=$deviceExtensions, " +
            "appId=null, appDomain=null, appStoreUrl=null, " +
            "appCategoryTaxonomy=null, appCategories=$appCategories, " +
            "appSectionCategories=$appSectionCategories, " +
            "appPageCategories=$appPageCategories, " +
            "appKeywords=$appKeywords, appPaid=null, " +
            "appPrivacyPolicy=null, appExtensions=$appExtensions, " +
            "publisherId=null, publisherName=null, " +
            "publisherDomain=null, " +
            "publisherCategoryTaxonomy=null, " +
            "publisherCategories=$publisherCategories, " +
            "publisherExtensions=$publisherExtensions, " +
            "openRtbContentId=null, openRtbContentUrl=null, " +
            "contentEpisode=null, contentTitle=null, " +
            "contentSeries=null, contentSeason=null, " +
            "contentArtist=null, contentGenre=null, " +
            "contentAlbum=null, contentIsrc=null, " +
            "contentProducer=null, " +
            "contentCategoryTaxonomy=null, " +
            "contentCategories=$contentCategories, " +
            "contentProductionQuality=null, contentContext=null, " +
            "contentRating=null, contentUserRating=null, " +
            "contentQagMediaRating=null, contentKeywords=$contentKeywords, " +
            "contentLanguage=null, contentLanguageTag=null, " +
            "contentLengthSeconds=null, " +
            "contentLiveStream=null, " +
            "contentSourceRelationship=null, " +
            "contentEmbeddable=null, contentData=$contentData, " +
            "contentExtensions=$contentExtensions, " +
            "channelId=null, channelName=null, " +
            "channelDomain=null, channelExtensions=$channelExtensions, " +
            "networkId=null, networkName=null, " +
            "networkDomain=null, networkExtensions=$networkExtensions, " +
            "openRtbUserId=null, buyerUserId=null, " +
            "userKeywords=$userKeywords, " +
            "userCustomData=null, " +
            "userGeoLatitude=null, userGeoLongitude=null, " +
            "userGeoType=null, userGeoAccuracyMeters=null, " +
            "userGeoLastFixSeconds=null, " +
            "userGeoIpService=null, userGeoCountry=null, " +
            "userGeoRegion=null, userGeoRegionFips104=null, " +
            "userGeoMetro=null, " +
            "userGeoCity=null, userGeoPostalCode=null, " +
            "userGeoUtcOffsetMinutes=null, " +
            "userGeoExtensions=$userGeoExtensions, userData=$userData, " +
            "userExtendedIds=$userExtendedIds, " +
            "userExtensions=$userExtensions, vastExtensions=$vastExtensions, " +
            "verificationVendors=$verificationVendors, omidPartner=null)"

    // Holds the default factory and the range check that init uses, both reachable without an
    // instance.
    companion object {
        /**
         * Identical to calling the constructor with no arguments, so every default above applies.
         * Validation always passes here, because the lists are empty and both counts default to 1.
         */
        fun createDefault(): VastAdRequestParameters = VastAdRequestParameters()

        /**
         * Public, so other code can apply the same rule to its own nullable counts. The name is
         * only interpolated into the error message.
         */
        fun requireNonNegative(value: Int?, name: String) {
            require(value == null || value >= 0) { "$name 不能小于 0" }
        }
    }
}
