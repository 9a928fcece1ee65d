package com.tv.casttv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.tv.casttv.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command: runs the app from its manifest under Robolectric as a device starts it (the
 * Application first, then the launcher activity), follows each activity it starts until the main
 * screen (or until nothing more is started), prints the screen it reached and writes a PNG of it
 * at TV size into target/.
 *
 *     mvn -B test -Dtest=AppStartTest [-Dstart.activity=<class>] [-Dstart.extras=key=value,...]
 *
 * start.activity starts another screen instead of the launcher; start.extras are its intent
 * extras (true/false become booleans, whole numbers ints, the rest strings). The default run checks
 * the start job: the main screen shows the home tab with the device name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AppStartTest {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val asked = System.getProperty("start.activity").orEmpty()
        val intent = if (asked.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            Intent().setClassName(app, asked)
        }
        extras(System.getProperty("start.extras").orEmpty(), intent)

        var activity = launch(intent)
        // Follow what each screen starts: the splash hands on to the main screen after its logo,
        // purchase restore and permission gates.
        for (hop in 0 until 5) {
            if (activity is MainActivity) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = launch(next)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val name = activity.javaClass.name
        var detail = ""
        if (activity is MainActivity) {
            val destination = activity.findNavController(R.id.nav_host_fragment).currentDestination
            detail = " tab=" + destination?.label + " device=" +
                activity.findViewById<TextView>(R.id.textView1)?.text
        }
        println("Reached screen: $name$detail")
        println("Screenshot: " + screenshot(activity).path)

        if (asked.isEmpty()) {
            assertTrue("the launcher should reach the main screen, not $name", activity is MainActivity)
            val main = activity as MainActivity
            assertEquals(R.id.homeFragment, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
            val deviceName = main.findViewById<TextView>(R.id.textView1)!!.text.toString()
            assertTrue("home shows the device name: $deviceName", deviceName.startsWith("MC-") && deviceName.length > 3)
        }
    }

    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun extras(spec: String, intent: Intent) {
        for (pair in spec.split(',').filter { it.contains('=') }) {
            val key = pair.substringBefore('=').trim()
            val value = pair.substringAfter('=').trim()
            when {
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
    }

    /** Lays the window out at 1920×1080 and draws it into target/app-start-<Screen>.png. */
    private fun screenshot(activity: Activity): File {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        )
        root.layout(0, 0, 1920, 1080)
        val bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/app-start-${activity.javaClass.simpleName}.png").absoluteFile
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
