/*
 * Drives the real main screen in Robolectric on a television-shaped configuration and checks three
 * parts of the home tab. Each test builds MainActivity, then finds HomeFragment as the primary
 * fragment of the navigation host. Because the main looper is paused, work the screen posts only
 * runs when a test calls idle, so each setup or input step is followed by idle before asserting.
 */
package com.tv.casttv.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.tv.casttv.R
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.utils.CastStateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** The home tab's network row, its "seconds ago" line and its "Phone app" dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeFragmentTest {

    /**
     * Moves the paused main looper's clock forward 200 ms and runs every message that falls due in
     * that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** The main screen's receiver reads the network through its own context. */
    private fun connect(main: MainActivity, type: Int) {
        val cm = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A connected, available network of the given type, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
        // Without this broadcast the receiver is never told of the change, so the row keeps its
        // earlier text.
        main.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        idle()
    }

    private fun home(main: MainActivity): HomeFragment {
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The cast throws ClassCastException unless HomeFragment is the host's current
        // destination.
        return host.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    @Test
    fun networkRowShowsTheWifiNameOrEthernet() {
        val app = RuntimeEnvironment.getApplication()
        // The permission and Wi-Fi info are set before the activity is built, so they are in place
        // for its first read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        // The SSID is stored with surrounding quotes; the check below expects the row to show it
        // without them.
        shadowOf(info).setSSID("\"Living Room\"")
        shadowOf(wifi).setConnectionInfo(info)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val row = home(main).binding.textView10

        connect(main, ConnectivityManager.TYPE_WIFI)
        assertEquals("Living Room", row.text.toString())
        // After switching to Ethernet, the row reads "Ethernet" even though the Wi-Fi info is
        // still set.
        connect(main, ConnectivityManager.TYPE_ETHERNET)
        assertEquals("Ethernet", row.text.toString())
    }

    @Test
    fun lastChangeIsCountedInSeconds() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val main = controller.get()
        // The last update is set 150,000 ms in the past, so 150,000 / 1000 gives the 150 seconds
        // expected below; pausing and resuming then makes the tab redraw that line.
        CastStateHelper.getInstance(main).lastUpdateTime = System.currentTimeMillis() - 150_000
        controller.pause().resume()
        idle()
        val line = home(main).binding.textView8.text.toString()
        assertEquals(main.getString(R.string.seconds_ago, 150L), line)
    }

    @Test
    fun phoneAppButtonOpensItsDialogAndTheCloseImageClosesIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = home(main)
        home.binding.textView7.performClick()
        idle()

        // The dialog tells how to connect the phone app; its close image closes it.
        val dialog = home.progressDialog!!
        assertTrue(dialog.isShowing)
        val found = ArrayList<View>()
        // Exactly one view in the dialog must show the Wi-Fi help text.
        dialog.window!!.decorView.findViewsWithText(found, main.getString(R.string.phone_help_wifi), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
        dialog.findViewById<View>(R.id.smart_dialog_close)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
