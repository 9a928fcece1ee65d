/*
 * Runs a foreground service that publishes this device on the local network as a UPnP media
 * renderer. onCreate binds to the UPnP stack service, and once it connects, onServiceConnected
 * builds a LocalDevice with AV transport, rendering control and connection manager services, then
 * adds it to the registry. The transport and rendering services share the LastChange objects and
 * the RenderControlManager kept in fields, so those are created before the device is registered.
 * Each entry point first checks local network access and stops the service when it is refused.
 */
package com.tv.casttv.dlna

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.base.dot.DotManager
import com.base.event.EventBusUtil
import com.base.util.LocalNetworkAccess
import com.base.util.SpHelper
import com.base.util.startForegroundNotification
import com.telrozo.dlna_dmr.AVTransportController
import com.telrozo.dlna_dmr.AVTransportService
import com.telrozo.dlna_dmr.AudioRenderController
import com.telrozo.dlna_dmr.AudioRenderingControl
import com.telrozo.dlna_dmr.DMRInfoUtil
import com.telrozo.dlna_dmr.RenderControlManager
import com.telrozo.dlna_dmr.ZxtConnectionManagerService
import com.telrozo.dlna_dmr.manager.DMREventManager
import com.tv.casttv.R
import com.tv.casttv.dlna.sender.DLNAManager
import com.tv.casttv.utils.log.LogUtil
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Random
import java.util.UUID
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.android.AndroidUpnpServiceImpl
import org.fourthline.cling.android.FixedAndroidLogHandler
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder
import org.jupnp.model.DefaultServiceManager
import org.jupnp.model.meta.DeviceDetails
import org.jupnp.model.meta.DeviceIdentity
import org.jupnp.model.meta.Icon
import org.jupnp.model.meta.LocalDevice
import org.jupnp.model.meta.LocalService
import org.jupnp.model.meta.ManufacturerDetails
import org.jupnp.model.meta.ModelDetails
import org.jupnp.model.types.UDADeviceType
import org.jupnp.model.types.UDN
import org.jupnp.model.types.UnsignedIntegerFourBytes
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser
import org.jupnp.support.lastchange.LastChange
import org.jupnp.support.lastchange.LastChangeAwareServiceManager
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser
import org.seamless.util.logging.LoggingUtil

class DlnaService : Service() {

    companion object {
        private const val TAG = "DlnaService"
        const val DEFAULT_VALUE = 0
    }

    /**
     * True only when bindService succeeded, so onDestroy unbinds just a connection that was made.
     */
    private var dlnaBound: Boolean = false
    private lateinit var device: LocalDevice

    private var connectionManagerServiceManager: DefaultServiceManager<ZxtConnectionManagerService>? =
        null
    /**
     * Created in onServiceConnected; being lateinit, reading them before the stack has connected
     * throws.
     */
    lateinit var avTransportLastChange: LastChange
    lateinit var renderingControlLastChange: LastChange
    private lateinit var renderControlManager: RenderControlManager
    private lateinit var upnpService: AndroidUpnpService
    private val localServiceBinder: AnnotationLocalServiceBinder =
        AnnotationLocalServiceBinder()
    /**
     * Runs the whole device setup when the bound UPnP stack service connects; nothing is published
     * before this callback.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder) {
            LogUtil.log(TAG, "onServiceConnected")
            // Access is checked again at connection time; on refusal the service stops without
            // building a device.
            if (!LocalNetworkAccess.isLocalNetworkAllowed(this@DlnaService)) {
                stopSelf()
                return
            }
            upnpService = iBinder as AndroidUpnpService
            val avTransportLastChangeParser = AVTransportLastChangeParser()
            avTransportLastChange = LastChange(avTransportLastChangeParser)
            val renderingControlLastChangeParser =
                RenderingControlLastChangeParser()
            renderingControlLastChange = LastChange(renderingControlLastChangeParser)
            val wiFiInfoIPAddress =
                DMRInfoUtil.getInstance().getWiFiInfoIPAddress(this@DlnaService)
            // The seed joins the Wi-Fi IP address, the saved device name (Build.MODEL when none is
            // saved) and the manufacturer, so the identity changes when any of them does.
            val `val` = StringBuilder(
                wiFiInfoIPAddress.toString() + SpHelper.getInstance().getValue(
                    Build.MODEL, "device_name"
                ) + Build.MANUFACTURER
            )

            //设置DeviceIndentity
            val udn = try {
                val messageDigest = MessageDigest.getInstance("MD5")
                val digest = messageDigest.digest(`val`.toString().toByteArray())
                // The UUID's high 64 bits are the low 64 bits of the negated MD5 value of the
                // seed, and its low bits are hashSeed's hash code, so the same IP, name and
                // manufacturer give the same UDN on every start.
                UDN(UUID(BigInteger(-1, digest).toLong(), hashSeed.hashCode().toLong()))
            } catch (ex: Exception) {
                // If the digest or UUID step throws, the exception message, or "UNKNOWN" when it
                // has none, becomes the UDN string.
                UDN(ex.message ?: "UNKNOWN")
            }
            // The type version below is 1 while typeVersionEnabled is true and DEFAULT_VALUE (0)
            // otherwise; the model URL puts a port from 8000 to 8999 (nextInt(1000) gives 0 to
            // 999) after the Wi-Fi address, drawn anew on each connection.
            val identity = DeviceIdentity(udn)

            //设置Type
            val type = UDADeviceType(
                deviceType,
                if (typeVersionEnabled) 1 else DEFAULT_VALUE
            )

            //设置Details
            val details = DeviceDetails(
                String.format(
                    "MC-%s-DLNA", SpHelper.getInstance().getValue(
                        Build.MODEL, "device_name"
                    ).toString()
                ),
                ManufacturerDetails(Build.MANUFACTURER),
                ModelDetails(
                    SpHelper.getInstance().getValue(
                        Build.MODEL,
                        "device_name"
                    ).toString(), modelName, "v1", String.format(
                        "http://%s:%s",
                        wiFiInfoIPAddress,
                        (Random().nextInt(1000) + 8000).toString()
                    )
                )
            )

            //设置icon，这里支持多个
            val icon =
                try {
                    // use closes the asset stream once the Icon constructor returns; an
                    // IOException leaves icon null.
                    resources.assets.open(iconAssetName).use { stream ->
                        Icon(
                            "image/png", 48, 48, 32, "msi.png", stream
                        )
                    }
                } catch (e: IOException) {
                    null
                }

            //设置service
            val service =
                localServiceBinder.read(ZxtConnectionManagerService::class.java) as LocalService<ZxtConnectionManagerService>
            // Kept in a field and attached to the connection manager service below; the stack
            // calls createServiceInstance, which returns a new ZxtConnectionManagerService each
            // time.
            connectionManagerServiceManager =
                object :
                    DefaultServiceManager<ZxtConnectionManagerService>(
                        service
                    ) {
                    override fun createServiceInstance(): ZxtConnectionManagerService {
                        return ZxtConnectionManagerService()
                    }
                }

            // Set up before the managers below that hand it to new service instances; the
            // transport controller uses instance id DEFAULT_VALUE (0) and shares
            // avTransportLastChange.
            renderControlManager = RenderControlManager()
            renderControlManager.addControl(
                AudioRenderController(
                    this@DlnaService
                )
            )
            renderControlManager.addControl(
                AVTransportController(
                    UnsignedIntegerFourBytes(DEFAULT_VALUE.toLong()),
                    avTransportLastChange,
                    DMREventManager.getInstance()
                )
            )

            service.setManager(connectionManagerServiceManager)

            //设置service
            val avTransportService =
                localServiceBinder.read(AVTransportService::class.java) as LocalService<AVTransportService>
            // Each LastChange-aware manager gets its own new parser, while the service instances
            // it creates are built with the shared LastChange field and renderControlManager.
            avTransportService.setManager(
                object :
                    LastChangeAwareServiceManager<AVTransportService>(
                        avTransportService,
                        AVTransportLastChangeParser()
                    ) {
                    override fun createServiceInstance(): AVTransportService {
                        return AVTransportService(
                            avTransportLastChange,
                            renderControlManager
                        )
                    }
                })

            //设置service
            val audioRenderingControl =
                localServiceBinder.read(AudioRenderingControl::class.java) as LocalService<AudioRenderingControl>
            audioRenderingControl.setManager(object :
                LastChangeAwareServiceManager<AudioRenderingControl>(
                    audioRenderingControl,
                    RenderingControlLastChangeParser()
                ) {
                override fun createServiceInstance(): AudioRenderingControl {
                    return AudioRenderingControl(
                        renderingControlLastChange,
                        renderControlManager
                    )
                }
            })
            // The device offers three services: AV transport, rendering control and connection
            // manager.
            val listServices =
                arrayOf<LocalService<*>>(avTransportService, audioRenderingControl, service)
            device =
                LocalDevice(identity, type, details, arrayOf(icon), listServices)
            // Adding the device to the bound stack's registry is what publishes it; this happens
            // whatever the dlna_is_open setting says.
            upnpService.registry.addDevice(device)
            // dlna_is_open defaults to true; only then is the start tracked, DLNAManager bound to
            // the application context and cast event 11 posted.
            val isDMROpen = SpHelper.getInstance().getValue(
                true, "dlna_is_open"
            )
            if (isDMROpen){
                LogUtil.log(TAG, "startDlna")
                DotManager.instance.trackEvent("dlna_start_success")
                // The sender side starts with DLNA: it watches the network for other renderers.
                DLNAManager.getInstance().bind(applicationContext)
                EventBusUtil.postCastEvent(11)
            }
        }

        // Only logs; no field is reset here.
        override fun onServiceDisconnected(componentName: ComponentName?) {
            LogUtil.log(TAG, "onServiceDisconnected")
        }
    }

    /**
     * These values are declared after serviceConnection but read only when it connects, by which
     * time construction has set them.
     */
    private val modelName = "MPI MediaPlayer"

    private val hashSeed = "MediaPlayer"

    private val deviceType = "MediaRenderer"

    private val typeVersionEnabled = true

    private val iconAssetName = "ic_launcher.png"

    public override fun onCreate() {
        super.onCreate()
        LogUtil.log(TAG, "onCreate")
        val text = getResources().getString(R.string.notification_title)
        // The service enters the foreground before the access check, so even a refused start shows
        // the notification before stopSelf.
        startForegroundNotification(
            R.drawable.ic_notification, text, 222
        )
        if (!LocalNetworkAccess.isLocalNetworkAllowed(this)) {
            stopSelf()
            return
        }
        // BIND_AUTO_CREATE starts the UPnP stack service if needed; setup continues asynchronously
        // in serviceConnection.
        dlnaBound = bindService(
            Intent(this, AndroidUpnpServiceImpl::class.java),
            serviceConnection, Context.BIND_AUTO_CREATE
        )
        // Routes the library's java.util.logging output through FixedAndroidLogHandler; it runs
        // after bindService has returned.
        LoggingUtil.resetRootHandler(FixedAndroidLogHandler())
    }

    public override fun onDestroy() {
        // Unbinding a connection that was never bound throws, which the flag avoids.
        if (dlnaBound) {
            unbindService(serviceConnection)
            dlnaBound = false
        }
        LogUtil.log(TAG, "onDestroy")
        super.onDestroy()
    }

    /**
     * Returning null means clients can start this service but not bind to it.
     */
    public override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Can run on each start request, so it repeats the foreground notification and the access
     * check; a refusal stops only this start id and asks not to be restarted.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.log(TAG, "onStartCommand")
        // 设置前台服务，显示通知
        val text = getResources().getString(R.string.notification_title)
        startForegroundNotification(
            R.drawable.ic_notification, text, 222
        )
        if (!LocalNetworkAccess.isLocalNetworkAllowed(this)) {
            stopSelf(startId)
            return Service.START_NOT_STICKY
        }
        // Otherwise the service asks to be restarted after being killed, except on SDK level 37
        // and above, where it is not sticky.
        return if (Build.VERSION.SDK_INT >= 37) {
            START_NOT_STICKY
        } else START_STICKY
    }
}
