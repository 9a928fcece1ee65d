/*
 * Drives the two purchase pages of the main screen under a landscape TV configuration. Each test
 * opens a page through MainActivity.navigateTo and checks which plan cards, labels and badges it
 * shows, either to an unpaid user or to a subscriber. For unpaid users it also walks a monthly buy
 * to its end. Config.vip and Config.vipProductId are global, so they are cleared before the
 * activity is built and again after each test. No store is involved: the test builds a
 * ProductDetails from JSON itself and assigns it to the page's monthlyProduct.
 */
package com.tv.casttv.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.ProductDetails
import com.base.Config
import com.base.util.SpHelper
import com.tv.casttv.R
import com.tv.casttv.billing.BillingProduct
import com.tv.casttv.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.annotation.GraphicsMode

/**
 * The qualifiers select resources for a 960x540 dp landscape television screen, the layout whose
 * visibility and sizes the tests assert.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PurchasePagesTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // These are reset before the activity is built, so the screen starts from an unpaid state,
        // whatever an earlier test left behind.
        Config.vip = false
        Config.vipProductId = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        Config.vip = false
        Config.vipProductId = null
    }

    /**
     * The nav host is looked up on each use, since it exists only after setUp has built the
     * activity.
     */
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The purchase tab as the main screen opens it: 3 is the old page, 30 the new one. */
    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> openTab(tab: Int): F {
        // Idling the main looper lets any pending fragment transaction finish before the nav
        // host's primary navigation fragment is read.
        activity.navigateTo(tab)
        shadowOf(Looper.getMainLooper()).idle()
        // The unchecked cast trusts the caller's type argument. A wrong tab number surfaces as a
        // ClassCastException at the call site.
        return navHost.childFragmentManager.primaryNavigationFragment as F
    }

    /** A store answer the test builds itself: one monthly base plan of the subscription. */
    private fun monthlyPlan(): BillingProduct {
        val json = """{"productId":"20231116","type":"subs","title":"Premium","name":"Premium",
            "description":"Every premium feature","subscriptionOfferDetails":[{"basePlanId":"month01",
            "offerIdToken":"offer-token","pricingPhases":[{"billingPeriod":"P1M","priceCurrencyCode":"USD",
            "formattedPrice":"$4.99","priceAmountMicros":4990000,"recurrenceMode":1,"billingCycleCount":0}],
            "offerTags":[]}]}"""
        // The String constructor is reached by reflection with isAccessible set. The JSON
        // describes one subscription offer with a single monthly pricing phase of 4990000 micros,
        // shown as $4.99.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(json)
        // month01 is the id a buy is expected to leave in Config.vipProductId.
        return BillingProduct("month01", details, "$", "$4.99", "$4.99", "offer-token")
    }

    /**
     * With no plan from the store the buy shows the "could not load" dialog; with a plan it goes
     * to the billing client, which has no store here: the dialog again, and still unpaid.
     */
    private fun buyMonthlyEndsUnpaid(card: View, dialog: () -> android.app.Dialog?, setPlan: (BillingProduct) -> Unit) {
        // First click, before any plan is set: only the dialog is expected, and no product id is
        // stored.
        card.performClick()
        assertTrue(dialog()!!.isShowing)
        assertEquals(null, Config.vipProductId)
        dialog()!!.dismiss()

        // setPlan hands the page its monthly product, so the second click takes the billing path
        // instead.
        setPlan(monthlyPlan())
        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The product id is recorded when the buy starts, so it reads month01 even though the
        // purchase never completes.
        assertEquals("month01", Config.vipProductId)
        assertTrue(dialog()!!.isShowing)
        // Both premium checks stay false, so the unfinished buy granted nothing.
        assertFalse(Config.vip)
        assertFalse(Config.checkVipExpired())
    }

    @Test
    fun oldPageShowsPlansAndABuyEndsUnpaid() {
        val page = openTab<PurchaseFragment3>(3)
        val binding = page.binding
        assertEquals(View.VISIBLE, binding.constraintLayout1.visibility)
        assertEquals(View.VISIBLE, binding.constraintLayout2.visibility)
        assertEquals(4, binding.recyclerView.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.cast_all_file_formats), binding.textView4.text.toString())
        assertEquals(View.GONE, binding.textView9.visibility)

        // The dialog is read through a lambda, so each check sees the page's dialog field as it is
        // at that moment rather than a copy taken earlier.
        buyMonthlyEndsUnpaid(binding.constraintLayout1, { page.dialog }) { page.monthlyProduct = it }

        // The dialog's button leads to the feedback pages of the side drawer.
        page.dialog!!.findViewById<View>(R.id.tv_buy)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button both closes the dialog and navigates, so the destination is read only after
        // the looper has run.
        assertFalse(page.dialog!!.isShowing)
        assertEquals(R.id.feedbackFirstFragment, navHost.navController.currentDestination?.id)
    }

    @Test
    fun oldPageShowsTheCurrentPlanOfASubscriber() {
        // Subscriber state comes from two places: the global vip flag, and the vip_product_id
        // entry in SpHelper, which gets the yearly plan here. putValue takes the value first and
        // the key second.
        Config.vip = true
        SpHelper.getInstance().putValue("year01", "vip_product_id")
        val binding = openTab<PurchaseFragment3>(3).binding

        assertEquals(activity.getString(R.string.current_plan), binding.textView13.text.toString())
        assertEquals(View.VISIBLE, binding.textView18.visibility)
        assertEquals(View.GONE, binding.textView9.visibility)
        // The expected text is built from the same Config.getVipExpireDate result the page uses,
        // so no fixed date is assumed.
        assertEquals(activity.getString(R.string.renews_on_date_yearly, Config.getVipExpireDate()),
            binding.textView12.text.toString())
        // The yearly card's strip is the one styled (view9), not the monthly card's (view2).
        assertNotNull(binding.view9.background)
        assertNull(binding.view2.background)
    }

    /**
     * Native graphics mode gives TextViews real text layouts, so the tile heights compared below
     * are actual measured sizes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun newPageShowsPlansAndABuyEndsUnpaid() {
        // 30 is the tab number of the new page.
        val page = openTab<PurchaseFragment4>(30)
        val binding = page.binding
        assertEquals(View.VISIBLE, binding.constraintLayout1.visibility)
        assertEquals(View.VISIBLE, binding.constraintLayout2.visibility)
        assertEquals(4, binding.recyclerView.adapter!!.itemCount)
        // The function list is laid out with room for its rows, and only the yearly card carries the badge.
        assertTrue(binding.recyclerView.getChildAt(0).height > 0)
        assertEquals(View.INVISIBLE, binding.textView8.visibility)
        assertEquals(View.VISIBLE, binding.textView19.visibility)
        // Each feature tile shows its whole description.
        for (i in 0 until binding.recyclerView.childCount) {
            val tip = binding.recyclerView.getChildAt(i).findViewById<TextView>(R.id.tv_tip)!!
            // A tip's laid-out text height must fit inside the view's height minus its top and
            // bottom padding. The tip's text is the failure message, so a cut-off tile is named.
            assertTrue(tip.text.toString(), tip.layout.height <= tip.height - tip.totalPaddingTop - tip.totalPaddingBottom)
        }

        buyMonthlyEndsUnpaid(binding.constraintLayout1, { page.dialog }) { page.monthlyProduct = it }
    }

    @Test
    fun newPageShowsTheCurrentPlanOfASubscriber() {
        Config.vip = true
        // This time the subscriber holds the monthly plan, and the expiry tip is expected to carry
        // the date from Config.getVipExpireDate.
        SpHelper.getInstance().putValue("month01", "vip_product_id")
        val binding = openTab<PurchaseFragment4>(30).binding

        assertEquals(View.VISIBLE, binding.textView11.visibility)
        assertEquals(activity.getString(R.string.ais_expired_tip, Config.getVipExpireDate()), binding.textView11.text.toString())
        assertEquals(View.VISIBLE, binding.textView7.visibility)
        assertEquals(View.GONE, binding.textView18.visibility)
    }
}
