/*
 * Checks the two exits of the consent page under a plain Application. Tapping the content area
 * starts MainActivity with to_params_frag set to 3 and leaves the page open, while tapping the
 * title finishes the page.
 */
package com.tv.common.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GdprBreakActivityTest {
    @Test
    fun purchaseOpensThePurchasePageAndSkipClosesTheConsentPage() {
        val page = Robolectric.buildActivity(GdprBreakActivity::class.java).setup().get()

        page.binding.contentLayout.performClick()
        val purchase = shadowOf(page).nextStartedActivity
        assertEquals("com.tv.casttv.ui.activity.MainActivity", purchase.component!!.className)
        // 3 is the same tab number the purchase tests pass to navigateTo to open the old purchase
        // page.
        assertEquals(3, purchase.getIntExtra("to_params_frag", -1))
        assertFalse(page.isFinishing)

        page.binding.titleText.performClick()
        assertTrue(page.isFinishing)
    }
}
