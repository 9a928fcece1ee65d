/*
 * Checks GdprHelper's ad gating by swapping its consentInformation field for fixed fakes, and runs
 * the real UMP consent-form call under Robolectric. Consent is a fake whose status and
 * canRequestAds answer are fixed when it is built. Because the field is shared between tests,
 * clear sets it back to null after each test. This keeps one test's fake from reaching the next
 * test's opening assertion.
 */
package com.tv.common.gdpr

import android.app.Activity
import android.os.Looper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ConsentFormDismissListener

@RunWith(RobolectricTestRunner::class)
class GdprHelperTest {

    /**
     * requestConsentInfoUpdate ignores both listeners, so neither success nor failure ever fires.
     * Only the two constructor values differ between cases.
     */
    private class Consent(private val status: Int, private val canRequest: Boolean) : ConsentInformation {
        override fun requestConsentInfoUpdate(
            activity: Activity, parameters: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) {}

        override fun getConsentStatus() = status
        override fun canRequestAds() = canRequest
        override fun getPrivacyOptionsRequirementStatus() = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN
        override fun reset() {}
    }

    @After
    fun clear() {
        // The first assertion of adsAreRequestableOnlyWhenConsentIsNotRequiredOrObtainedAndAllowed
        // expects no consent information to be set, so a leftover fake would break it.
        GdprHelper.consentInformation = null
    }

    @Test
    fun adsAreRequestableOnlyWhenConsentIsNotRequiredOrObtainedAndAllowed() {
        // With consentInformation null, the helper is expected to refuse ads.
        assertFalse("no consent request yet", GdprHelper.canRequestAds())

        // NOT_REQUIRED must allow ads even though the fake's canRequestAds is false.
        GdprHelper.consentInformation = Consent(ConsentInformation.ConsentStatus.NOT_REQUIRED, false)
        assertTrue(GdprHelper.canRequestAds())

        // OBTAINED allows ads only when canRequestAds is also true, as the next pair shows.
        GdprHelper.consentInformation = Consent(ConsentInformation.ConsentStatus.OBTAINED, true)
        assertTrue(GdprHelper.canRequestAds())
        GdprHelper.consentInformation = Consent(ConsentInformation.ConsentStatus.OBTAINED, false)
        assertFalse(GdprHelper.canRequestAds())

        // REQUIRED refuses ads even when canRequestAds is true.
        GdprHelper.consentInformation = Consent(ConsentInformation.ConsentStatus.REQUIRED, true)
        assertFalse(GdprHelper.canRequestAds())
        assertFalse(GdprHelper.isGdprEnabled())
    }

    @Test
    fun consentFormThatCannotBeShownReportsNoConsent() {
        // setup() takes the activity through its creation lifecycle, so the UMP calls get a live
        // activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GdprHelper.consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        val results = mutableListOf<Boolean>()

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissListener { results += it })
        // Robolectric holds posted main-looper tasks until the looper idles, so this runs the
        // dismiss callback before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one callback is expected, and it carries false.
        assertEquals(listOf(false), results)
        assertFalse(GdprHelper.canRequestAds())
    }
}
