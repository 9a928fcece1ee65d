package com.tv.casttv.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.tv.casttv.R
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.utils.CastStateHelper
import org.junit.Assert.assertEquals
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

/** The home tab's network row and its "seconds ago" line. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeFragmentTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** The main screen's receiver reads the network through its own context. */
    private fun connect(main: MainActivity, type: Int) {
        val cm = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
        main.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        idle()
    }

    private fun home(main: MainActivity): HomeFragment {
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    @Test
    fun networkRowShowsTheWifiNameOrEthernet() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("\"Living Room\"")
        shadowOf(wifi).setConnectionInfo(info)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val row = home(main).binding.textView10

        connect(main, ConnectivityManager.TYPE_WIFI)
        assertEquals("Living Room", row.text.toString())
        connect(main, ConnectivityManager.TYPE_ETHERNET)
        assertEquals("Ethernet", row.text.toString())
    }

    @Test
    fun lastChangeIsCountedInSeconds() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val main = controller.get()
        CastStateHelper.getInstance(main).lastUpdateTime = System.currentTimeMillis() - 150_000
        controller.pause().resume()
        idle()
        val line = home(main).binding.textView8.text.toString()
        assertEquals(main.getString(R.string.seconds_ago, 150L), line)
    }
}
