/*
 * Reports whether ads may be requested under the user's consent, and reads the stored consent
 * string. The canRequestAds check depends on consentInformation, which must be assigned before
 * use. While that field is null, canRequestAds and isGdprEnabled return false and
 * requireConsentInformation throws. getTcString reads the default shared preferences and does not
 * use that field.
 */
package com.tv.common.gdpr

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log

import com.google.android.ump.ConsentInformation

object GdprHelper {
    /** Set by the consent request at start; null until then. */
    @JvmField
    var consentInformation: ConsentInformation? = null

    @JvmStatic
    fun requireConsentInformation(): ConsentInformation = consentInformation!!

    /** The consent setting's state: on once ads may be requested. */
    fun isGdprEnabled(): Boolean = canRequestAds()

    @JvmStatic
    fun canRequestAds():Boolean {

        // Copying the mutable field into a local lets the null check smart-cast it.
        val consentInformation = consentInformation
        if (consentInformation != null) {
            var status = consentInformation.consentStatus
            Log.d("GdprHelper", "consentStatus: $status, canRequestAds: ${consentInformation.canRequestAds()}")
            // NOT_REQUIRED allows ads outright, OBTAINED defers to the SDK's own canRequestAds,
            // and any other status gives false.
            return when (status) {

                ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                    true
                }

                ConsentInformation.ConsentStatus.OBTAINED -> {
                    consentInformation.canRequestAds()
                }

                else -> {
                    false
                }
            }
        }
        return false
    }
    fun getTcString(context: Context): String {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        var tcString: String? = sharedPreferences.getString("IABTCF_TCString", "")
        if (!tcString.isNullOrEmpty()) {
            Log.d("GdprHelper", "tcString $tcString")
        }
        // A missing key yields the empty default, so callers get an empty string rather than null.
        return if (tcString != null) tcString else ""
    }
}
