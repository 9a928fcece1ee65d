/*
 * Exercises the settings tab end to end. Each test starts a fresh MainActivity, opens the tab
 * through its side-menu icon, and selects a row by key through the adapter's listener, as focusing
 * it would. A change made in the row's panel is then checked in three places: the SpHelper store,
 * the receiver config from VeldeRexAppImpl.getMediaApp(), and the panel shown by a second freshly
 * started activity. Premium rows are checked for an unpaid user, then again after a monthly
 * purchase is delivered straight to BillingManager.
 */
package com.tv.casttv.ui.fragment

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.base.util.SpHelper
import com.tv.casttv.R
import com.tv.casttv.bean.SettingsItem
import com.tv.casttv.billing.BillingManager
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.adapter.SettingsItemsAdapter
import com.velderex.receiver.app.VeldeRexAppImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The settings tab: each change is stored, reaches the receivers and is shown again after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SettingsFragment2Test {

    /**
     * Advances the main looper's clock by 200 ms, which also runs work posted with a delay inside
     * that window, not only what is due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** Opens the settings tab of a freshly started main screen, as its side-menu icon does. */
    private fun settings(): SettingsFragment2 {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.binding.iconEighth.performClick()
        idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Once the looper has run, the nav host's primary navigation fragment is the settings tab
        // the icon opened.
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment2
    }

    /** Shows a row's panel, as focusing the row does. */
    private fun SettingsFragment2.select(key: String): SettingsItem {
        val adapter = binding.tvRecyclerView.adapter as SettingsItemsAdapter
        // first throws NoSuchElementException if no row has this key, so a renamed key fails the
        // test here.
        val item = adapter.data.first { it.key == key }
        // This calls the listener the adapter fires on focus, which fills the shared panel
        // (switch1, textView1, textView2, textView3) for this row.
        adapter.itemListener(item)
        idle()
        return item
    }

    private fun config() = VeldeRexAppImpl.getMediaApp().config

    @After
    fun tearDown() {
        // Premium state is global, and one test buys the monthly plan, so it is cleared after
        // every test.
        com.base.Config.vip = false
        com.base.Config.vipProductId = null
    }

    @Test
    fun switchIsStoredAppliedAndKeptAcrossRestart() {
        val fragment = settings()
        fragment.select("dlna_is_open")
        assertTrue(fragment.binding.switch1.isChecked)
        // Setting isChecked in code fires the switch's change listener, just as a user toggle
        // would.
        fragment.binding.switch1.isChecked = false
        idle()
        // getValue takes the default first. True comes back only if nothing was stored, so false
        // shows that the change was written.
        assertFalse(SpHelper.getInstance().getValue(true, "dlna_is_open"))
        assertFalse(config().isMediaRendererEnabled)

        // A second, freshly started activity reads the stored value back, as after a restart.
        val again = settings()
        again.select("dlna_is_open")
        assertFalse(again.binding.switch1.isChecked)
    }

    @Test
    fun listChoiceIsAppliedThroughTheProtocol() {
        val fragment = settings()
        fragment.select("airplay_security")
        fragment.binding.textView1.performClick()
        idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(2131362063)!!
        // The dialog's list is measured and laid out by hand so its rows are bound before position
        // 1 is clicked.
        list.measure(0, 0)
        list.layout(0, 0, 600, 600)
        // Position 1 is the second security mode. The receiver config should now hold mode 1, and
        // the panel should show entry 1 of settings_security_modes.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(1, config().airplaySecurityMode)
        // The label is read from a newly started settings tab, so it reflects the stored choice
        // and not the view that was clicked.
        assertEquals(fragment.resources.getStringArray(R.array.settings_security_modes)[1],
            settings().apply { select("airplay_security") }.binding.textView1.text.toString())
    }

    @Test
    fun premiumSwitchStaysOffForAnUnpaidUser() {
        val fragment = settings()
        fragment.select("air_mirror_force_30fps")
        // Turning on a premium switch as an unpaid user: the listener is expected to turn it back
        // off, leave the receiver config unchanged and show the premium-only message dialog.
        fragment.binding.switch1.isChecked = true
        idle()
        assertFalse(fragment.binding.switch1.isChecked)
        assertFalse(config().isAirMirrorForce30fps)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.msg_tv)!!
        assertEquals(fragment.getString(R.string.txt_only_vip_switch), message.text.toString())
    }

    @Test
    fun premiumPanelShowsItsOwnViewsUnpaidAndPaid() {
        val fragment = settings()
        // youtube_tv is selected first so that its switch is shown. The premium row must then hide
        // that switch and show its own text instead.
        fragment.select("youtube_tv")
        fragment.select("premium")
        assertFalse("the switch of the row before", fragment.binding.switch1.isShown)
        assertTrue(fragment.binding.textView3.isShown)
        assertEquals(fragment.getString(R.string.trial_watch_ad), fragment.binding.textView3.text.toString())

        // Paid through a test's own purchase of the monthly plan.
        val manager = BillingManager.getInstance(fragment.requireContext())
        // The product id is set first, as a buy sets it before the store answers.
        com.base.Config.vipProductId = "month01"
        manager.queryPurchases(MonthlyPurchaseListener())
        idle()
        // onPurchasesUpdated is called directly with an OK result and one month01 purchase, as the
        // billing client would deliver it.
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(
            Purchase("""{"productId":"month01","purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"t"}""", "sig")))
        // Selecting another row and then premium again makes the panel rebuild from the paid
        // state.
        fragment.select("youtube_tv")
        fragment.select("premium")
        assertFalse(fragment.binding.switch1.isShown)
        assertFalse(fragment.binding.textView3.isShown)
        assertEquals(fragment.getString(R.string.settings_premium_manage), fragment.binding.textView2.text.toString())
    }
}
