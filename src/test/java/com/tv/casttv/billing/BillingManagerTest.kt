/*
 * Exercises the BillingManager singleton under Robolectric with no store behind it. It checks that
 * a restore answers with failure, and that the paid state is set only by a finished purchase or an
 * already-owned answer. Config.vip and Config.vipProductId are process-wide, so both are cleared
 * before and after each test.
 */
package com.tv.casttv.billing

import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.base.Config
import com.base.util.SpHelper
import com.tv.casttv.ui.fragment.MonthlyPurchaseListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /**
     * A getter, so each use fetches the singleton again for the current application.
     */
    private val manager get() = BillingManager.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        Config.vip = false
        Config.vipProductId = null
    }

    @After
    fun tearDown() {
        Config.vip = false
        Config.vipProductId = null
    }

    /**
     * Builds a Purchase from its JSON; only the state, token and product vary, and purchaseTime is
     * fixed so the stored date can be compared.
     */
    private fun purchase(state: Int, product: String = "month01") = Purchase(
        """{"orderId":"GPA.1","packageName":"com.tv.casttv","productId":"$product","purchaseTime":1700000000000,""" +
            """"purchaseState":$state,"purchaseToken":"token-$state"}""",
        "signature"
    )

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    @Test
    fun restoreWithoutStoreAnswersFailedAndStaysUnpaid() {
        var failed = 0
        var updated = 0
        manager.queryPurchases(object : OnPurchaseListener {
            override fun onPurchaseUpdated(purchase: Purchase) { updated++ }
            override fun onPurchaseFailed() { failed++ }
        })
        // Idling lets any answer posted to the main looper arrive before the counts are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("the splash waits for this answer", 1, failed)
        assertEquals(0, updated)
        assertFalse(Config.vip)
    }

    @Test
    fun onlyAFinishedOrAlreadyOwnedPurchaseSetsThePaidState() {
        Config.vipProductId = "month01"
        manager.queryPurchases(MonthlyPurchaseListener())
        shadowOf(Looper.getMainLooper()).idle()

        // By the assertion's message, state 4 is a pending purchase, which must leave vip unset.
        manager.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase(4)))
        assertFalse("a pending purchase is not paid", Config.vip)
        manager.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        assertFalse(Config.vip)

        // State 0 sets vip and stores the product id, 30 days and the purchase time 1700000000000.
        manager.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase(0)))
        assertTrue(Config.vip)
        assertEquals("month01", SpHelper.getInstance().getValue("", "vip_product_id"))
        assertEquals(30, SpHelper.getInstance().getValue<Int>(0, "vip_subscript_days"))
        assertEquals(1700000000000L, SpHelper.getInstance().getValue(0L, "vip_purchase_date"))

        // vip is reset so the next check shows that ITEM_ALREADY_OWNED alone, with no purchase
        // list, sets it again.
        Config.vip = false
        manager.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null)
        assertTrue("the store says the plan is owned", Config.vip)
    }
}
