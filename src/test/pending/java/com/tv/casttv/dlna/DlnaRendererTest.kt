package com.tv.casttv.dlna

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.base.util.SpHelper
import com.sun.net.httpserver.HttpServer
import com.telrozo.dlna_dmr.manager.DMREventManager
import com.tv.casttv.ui.activity.ImagePreviewActivity
import com.tv.casttv.ui.activity.VideoPlayActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.TimeUnit
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.android.AndroidUpnpServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration
import org.jupnp.UpnpServiceImpl
import org.jupnp.controlpoint.ActionCallback
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.meta.RemoteDeviceIdentity
import org.jupnp.model.meta.RemoteService
import org.jupnp.model.types.UDAServiceType
import org.jupnp.model.types.UnsignedIntegerFourBytes
import org.jupnp.model.types.UnsignedIntegerTwoBytes
import org.jupnp.protocol.RetrieveRemoteDescriptors
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * The UPnP renderer end to end: DLNA is started the way the main screen starts it, and a jUPnP
 * control point on this machine drives it by its description URL; the media is served on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class DlnaRendererTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var media: HttpServer
    private lateinit var mainScreen: ActivityController<FragmentActivity>
    private var upnp: ServiceController<AndroidUpnpServiceImpl>? = null
    private var dlna: ServiceController<DlnaService>? = null
    private var controlPoint: UpnpServiceImpl? = null
    private lateinit var avTransport: RemoteService
    private lateinit var renderingControl: RemoteService

    @Before
    fun setUp() {
        SpHelper.createInstance(app)
        media = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        media.createContext("/") { exchange ->
            val body = ByteArray(64)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        media.start()
        mainScreen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controlPoint?.shutdown()
        dlna?.destroy()
        upnp?.destroy()
        media.stop(0)
        DLNAHelper.getInstance().stopDlna()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun mediaUrl(name: String) = "http://127.0.0.1:${media.address.port}/$name"

    /** DLNAHelper.startIfOpen, then the service start it asks for, bound to the UPnP service. */
    private fun startRenderer() {
        DLNAHelper.getInstance().startIfOpen(mainScreen.get())
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        val start = shadowOf(app).nextStartedService
        assertEquals(DlnaService::class.java.name, start.component!!.className)

        upnp = Robolectric.buildService(AndroidUpnpServiceImpl::class.java).create()
        val binder = upnp!!.get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AndroidUpnpServiceImpl::class.java), binder)
        dlna = Robolectric.buildService(DlnaService::class.java, start).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        val registry = (binder as AndroidUpnpService).registry
        val device = registry.localDevices.single()
        assertTrue(device.details.friendlyName.startsWith("MC-"))
        val renderer = registry.upnpService
        val server = renderer.router.getActiveStreamServers(null).first()
        val descriptor = URL("http", server.address.hostAddress, server.port,
            renderer.configuration.namespace.getDescriptorPath(device).toString())

        val cp = UpnpServiceImpl(AndroidUpnpServiceConfiguration()).also { controlPoint = it }
        cp.startup()
        RetrieveRemoteDescriptors(cp, RemoteDevice(RemoteDeviceIdentity(device.identity.udn, 1800, descriptor, null, server.address))).run()
        val remote = cp.registry.getRemoteDevice(device.identity.udn, true)
        assertNotNull("renderer reached by its description URL", remote)
        avTransport = remote.findService(UDAServiceType("AVTransport"))
        renderingControl = remote.findService(UDAServiceType("RenderingControl"))
    }

    private fun invoke(service: RemoteService, action: String, vararg input: Pair<String, Any>): ActionInvocation<RemoteService> {
        val invocation = ActionInvocation(service.getAction(action))
        invocation.setInput("InstanceID", UnsignedIntegerFourBytes(0))
        for ((name, value) in input) invocation.setInput(name, value)
        ActionCallback.Default(invocation, controlPoint!!.controlPoint).run()
        shadowOf(Looper.getMainLooper()).idle()
        return invocation
    }

    private fun transportState() =
        invoke(avTransport, "GetTransportInfo").getOutput("CurrentTransportState").value.toString()

    private fun metadata(title: String, upnpClass: String) =
        """<DIDL-Lite xmlns="urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/" xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:upnp="urn:schemas-upnp-org:metadata-1-0/upnp/"><item id="1" parentID="0" restricted="1"><dc:title>$title</dc:title><upnp:class>$upnpClass</upnp:class></item></DIDL-Lite>"""

    @Test
    fun imageCastOpensThePreviewWhichFollowsTheTransport() {
        startRenderer()
        val url = mediaUrl("holiday.jpg")
        val set = invoke(avTransport, "SetAVTransportURI",
            "CurrentURI" to url, "CurrentURIMetaData" to metadata("Holiday", "object.item.imageItem.photo"))
        assertNull(set.failure)
        assertEquals("STOPPED", transportState())

        val opened = shadowOf(mainScreen.get()).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, opened.component!!.className)
        assertEquals(url, opened.getStringExtra("KeyExtra.CurrentUri"))
        assertEquals("Holiday", opened.getStringExtra("KeyExtra.Name"))
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, opened).setup()

        assertNull(invoke(avTransport, "Play", "Speed" to "1").failure)
        assertEquals("PLAYING", transportState())
        assertNull(invoke(avTransport, "Pause").failure)
        assertEquals("PAUSED_PLAYBACK", transportState())
        assertNull(invoke(avTransport, "Seek", "Unit" to "REL_TIME", "Target" to "00:00:10").failure)
        // No player on an image: the position waits for the next player.
        assertEquals(10_000, DLNAHelper.getInstance().transEventListener.currentState)
        assertNull(invoke(avTransport, "Stop").failure)
        assertEquals("STOPPED", transportState())
        assertTrue(preview.get().isFinishing)
    }

    @Test
    fun videoCastOpensThePlayerWhichTheSeekAndStopReach() {
        startRenderer()
        val url = mediaUrl("clip.mp4")
        invoke(avTransport, "SetAVTransportURI",
            "CurrentURI" to url, "CurrentURIMetaData" to metadata("Clip", "object.item.videoItem"))

        val opened = shadowOf(mainScreen.get()).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, opened.component!!.className)
        assertEquals(url, opened.getStringExtra("KeyExtra.CurrentUri"))
        assertEquals("Clip", opened.getStringExtra("KeyExtra.Name"))
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java, opened).setup()
        val playerView = player.get().binding.playerView
        assertSame(playerView, DLNAHelper.getInstance().transEventListener.player)

        invoke(avTransport, "Play", "Speed" to "1")
        assertEquals("PLAYING", transportState())
        invoke(avTransport, "Seek", "Unit" to "REL_TIME", "Target" to "00:01:05")
        assertEquals(65_000L, playerView.getCurrentPosition())
        invoke(avTransport, "Stop")
        assertEquals("STOPPED", transportState())
        assertTrue(player.get().ended)
        assertTrue(player.get().isFinishing)
    }

    @Test
    fun uriThatIsNeitherHttpNorFileIsRefusedAsInvalidArgs() {
        startRenderer()
        val rtsp = invoke(avTransport, "SetAVTransportURI",
            "CurrentURI" to "rtsp://127.0.0.1/live", "CurrentURIMetaData" to metadata("Live", "object.item.videoItem"))
        assertEquals(402, rtsp.failure.errorCode)
        assertNull(shadowOf(mainScreen.get()).nextStartedActivity)
    }

    @Test
    fun volumeAndMuteGoToTheMusicStream() {
        startRenderer()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        invoke(renderingControl, "SetVolume", "Channel" to "Master", "DesiredVolume" to UnsignedIntegerTwoBytes(100))
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        invoke(renderingControl, "SetVolume", "Channel" to "Master", "DesiredVolume" to UnsignedIntegerTwoBytes(0))
        assertEquals(0L, invoke(renderingControl, "GetVolume", "Channel" to "Master")
            .getOutput("CurrentVolume").value.let { (it as UnsignedIntegerTwoBytes).value })
    }

    @Test
    fun stopDlnaDropsTheStartStillPending() {
        DLNAHelper.getInstance().startIfOpen(mainScreen.get())
        val listener = DLNAHelper.getInstance().transEventListener
        DLNAHelper.getInstance().stopDlna()
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(DlnaService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(DMREventManager.getInstance().listeners.contains(listener))
    }
}
