/*
 * Gives tests a running renderer and a control point that reaches it over real sockets. start
 * registers binders for AndroidUpnpServiceImpl and DLNABrowserService so DlnaService's binds
 * succeed, then starts DlnaService. It then reads the single local device from the UPnP registry
 * and has the control point fetch that device's description from the stream server. invoke,
 * transportState and metadata are used only after start, which sets avTransport and
 * renderingControl; stop shuts the control point down and destroys the three services.
 */
package com.tv.casttv.dlna

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.tv.casttv.dlna.sender.DLNABrowserService
import java.net.URL
import java.util.UUID
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration
import org.fourthline.cling.android.AndroidUpnpServiceImpl
import org.junit.Assert.assertNotNull
import org.jupnp.UpnpService
import org.jupnp.UpnpServiceImpl
import org.jupnp.controlpoint.ActionCallback
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.meta.DeviceDetails
import org.jupnp.model.meta.DeviceIdentity
import org.jupnp.model.meta.LocalDevice
import org.jupnp.model.meta.LocalService
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.meta.RemoteDeviceIdentity
import org.jupnp.model.meta.RemoteService
import org.jupnp.model.types.UDADeviceType
import org.jupnp.model.types.UDAServiceType
import org.jupnp.model.types.UDN
import org.jupnp.model.types.UnsignedIntegerFourBytes
import org.jupnp.protocol.RetrieveRemoteDescriptors
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Runs DlnaService from the intent that starts it, bound to the UPnP service as Android binds it,
 * and a jUPnP control point on this machine that reaches the renderer by its description URL.
 * DLNABrowserService, the sender that DLNA's start binds, runs as well, on its own UPnP service.
 */
class RendererHarness(private val app: Application) {
    /**
     * Created at construction so its binder exists before DlnaService binds to it in start.
     */
    private val upnp: ServiceController<AndroidUpnpServiceImpl> = Robolectric.buildService(AndroidUpnpServiceImpl::class.java).create()
    private lateinit var dlna: ServiceController<DlnaService>
    private val sender: ServiceController<DLNABrowserService> = Robolectric.buildService(DLNABrowserService::class.java).create()
    /**
     * A separate jUPnP service that acts as the control point, with a registry apart from the
     * renderer's.
     */
    private val controlPoint = UpnpServiceImpl(AndroidUpnpServiceConfiguration())
    lateinit var device: LocalDevice
    lateinit var avTransport: RemoteService
    lateinit var renderingControl: RemoteService

    fun start(intent: Intent): RendererHarness {
        // This one binder is registered for bindService and also cast below to reach the
        // renderer's registry.
        val binder = upnp.get().onBind(Intent())
        // Robolectric hands these binders to bindService calls for the matching intents.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, AndroidUpnpServiceImpl::class.java),
            ComponentName(app, AndroidUpnpServiceImpl::class.java), binder)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, DLNABrowserService::class.java),
            ComponentName(app, DLNABrowserService::class.java), sender.get().onBind(Intent()))
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1; idle then runs the
        // binding callbacks queued on the main looper.
        dlna = Robolectric.buildService(DlnaService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        val registry = (binder as AndroidUpnpService).registry
        // single() fails the test unless exactly one local device is registered.
        device = registry.localDevices.single()
        val renderer = registry.upnpService
        // The first active stream server's address and port, plus the descriptor path for the
        // device, make up the URL the control point fetches.
        val server = renderer.router.getActiveStreamServers(null).first()
        val descriptor = URL("http", server.address.hostAddress, server.port,
            renderer.configuration.namespace.getDescriptorPath(device).toString())
        controlPoint.startup()
        // 1800 is the max age in seconds given to the remote identity; run() retrieves the
        // descriptors on this thread.
        RetrieveRemoteDescriptors(controlPoint, RemoteDevice(RemoteDeviceIdentity(device.identity.udn, 1800, descriptor, null, server.address))).run()
        // Where multicast works, the control point's own search may be fetching the same description.
        var remote = controlPoint.registry.getRemoteDevice(device.identity.udn, true)
        // Polls up to 500 times at 10 ms, about 5 s, for the device to appear in the control
        // point's registry.
        for (i in 0 until 500) {
            if (remote != null) break
            Thread.sleep(10)
            remote = controlPoint.registry.getRemoteDevice(device.identity.udn, true)
        }
        assertNotNull("renderer reached by its description URL", remote)
        avTransport = remote.findService(UDAServiceType("AVTransport"))
        renderingControl = remote.findService(UDAServiceType("RenderingControl"))
        return this
    }

    fun invoke(service: RemoteService, action: String, vararg input: Pair<String, Any>): ActionInvocation<RemoteService> {
        val invocation = ActionInvocation(service.getAction(action))
        // Every call starts with InstanceID 0, and an input pair of the same name set afterwards
        // replaces it.
        invocation.setInput("InstanceID", UnsignedIntegerFourBytes(0))
        for ((name, value) in input) invocation.setInput(name, value)
        // run() performs the action on this thread; idle then runs any main-thread work the action
        // posted, such as starting an activity.
        ActionCallback.Default(invocation, controlPoint.controlPoint).run()
        shadowOf(Looper.getMainLooper()).idle()
        return invocation
    }

    fun transportState() = invoke(avTransport, "GetTransportInfo").getOutput("CurrentTransportState").value.toString()

    /**
     * Builds a minimal DIDL-Lite item holding a title and a UPnP class. Both are inserted
     * unescaped, so they must not contain XML markup.
     */
    fun metadata(title: String, upnpClass: String) =
        """<DIDL-Lite xmlns="urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/" xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:upnp="urn:schemas-upnp-org:metadata-1-0/upnp/"><item id="1" parentID="0" restricted="1"><dc:title>$title</dc:title><upnp:class>$upnpClass</upnp:class></item></DIDL-Lite>"""

    fun stop() {
        // The control point is shut down before the services it talks to are destroyed.
        controlPoint.shutdown()
        dlna.destroy()
        upnp.destroy()
        sender.destroy()
    }

    companion object {
        /** Another MediaRenderer on this machine's network, on its own UPnP service until that shuts down. */
        fun announceRenderer(name: String): UpnpService = UpnpServiceImpl(AndroidUpnpServiceConfiguration()).apply {
            startup()
            // Each call gets a fresh random UDN and no services; the device exists only to be
            // found and then lost.
            registry.addDevice(LocalDevice(DeviceIdentity(UDN(UUID.randomUUID())), UDADeviceType("MediaRenderer", 1),
                DeviceDetails(name), arrayOf<LocalService<*>>()))
        }
    }
}
