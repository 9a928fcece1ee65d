package unnamed

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.RemoteException
import android.text.StaticLayout
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.navigation.fragment.NavHostFragment
import androidx.navigationevent.OnBackCompletedFallback

import com.airbnb.lottie.network.LottieNetworkCacheProvider
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.base.dot.DotManager
import com.base.util.SpHelper
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.zzbzd
import com.google.android.gms.internal.ads.zzcdk
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.internal.StaticLayoutBuilderConfigurer
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textfield.TextInputLayout
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.FirebaseApp
import com.google.firebase.abt.AbtException
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.DevelopmentPlatformProvider
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.AppData
import com.google.firebase.crashlytics.internal.common.BuildIdInfo
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.google.firebase.sessions.api.FirebaseSessionsDependencies
import com.tv.casttv.billing.BillingManager
import com.tv.casttv.billing.BillingProduct
import com.tv.casttv.billing.OnProductQueryListener
import com.tv.casttv.remote.RemoteConfigImpl
import com.tv.casttv.ui.MirrorCastApplication
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.activity.SplashActivity
import com.tv.casttv.ui.fragment.LocalFragment
import com.tv.common.activity.ImaAdActivity
import com.tv.common.databinding.ActivityAdDefaultBinding
import com.tv.common.native_.AbsAdmobNativeAd
import com.tv.common.video.ImaAdHelper
import com.tv.common.video.VideoAdManager

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

import org.json.JSONException

/**
 * One callback object shared by many listener interfaces; [kind] selects the behaviour of
 * methods used by more than one caller and [target] is the object the callback acts on.
 */
class ListenerAdapter(@JvmField val target: Any, @JvmField val kind: Byte) :
    NativeAd.OnNativeAdLoadedListener,
    OnUserEarnedRewardListener,
    PurchasesResponseListener,
    ProductDetailsResponseListener,
    AccessibilityViewCommand,
    SuccessContinuation<Any?, Any?>,
    Deferred.DeferredHandler<Any?>,
    ComponentFactory<Any?>,
    Continuation<Any?, Any?>,
    AudioCapabilitiesReceiver.Listener,
    ListenerSet.Event<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    ContentProgressProvider,
    OnSuccessListener<Any?>,
    LottieNetworkCacheProvider,
    ActivityResultCallback<Any?>,
    MaterialShapeDrawable.OnCornerSizeChangeListener,
    OnBackCompletedFallback,
    ProgressiveMediaExtractor.Factory,
    OnCompleteListener<Any?>,
    StaticLayoutBuilderConfigurer {

    override fun A(result: BillingResult, list: List<Purchase>) {
        val manager = target as BillingManager
        Log.d("BillingManager", "queryPurchasesAsync " + list.size + " " + result)
        // Only an empty list with a zero code clears the stored subscription days and product id;
        // a non-zero code notifies without clearing, so stored values survive a failed query.
        if (list.size == 0 && result.a == 0) {
            Log.d("Config", "unSubscript")
            SpHelper.getInstance().putValue(0, "vip_subscript_days")
            SpHelper.getInstance().putValue("", "vip_product_id")
            manager.purchaseListener?.onNoPurchase()
        } else if (result.a == 0) {
            // Every purchase goes to the manager, and no-purchase is not signalled on this path.
            for (purchase in list) {
                manager.handlePurchase(purchase)
            }
        } else {
            manager.purchaseListener?.onNoPurchase()
        }
    }

    override fun a(o: Any?) {
        (target as ResultHandler).handle(o)
    }

    override fun c(o: Any?) {
        when (kind.toInt()) {
            // Kinds 11 and 12 pick cues and metadata; every other kind treats target as VideoSize.
            11 -> (o as Player.Listener).z(target as CueGroup)
            12 -> (o as Player.Listener).h(target as Metadata)
            else -> (o as Player.Listener).s(target as VideoSize)
        }
    }

    override fun d(o: Any?) {
        when (kind.toInt()) {
            21 -> {
                val fragment = target as LocalFragment
                fragment.onPermissionsResult()
                val navHost = fragment.o().F(2131362321)
                val manager = (navHost as NavHostFragment).o()
                // Navigation runs before the permission check, so it happens whether or not a
                // toast follows.
                manager.l0()
                val context = fragment.q()
                if (context != null) {
                    // No message once any of the permissions is granted.
                    for (permission in LocalFragment.requiredPermissions()) {
                        if (ContextCompat.a(context, permission) == 0) {
                            return
                        }
                    }
                }
                // The context is fetched again because the fragment may have detached meanwhile;
                // without a context no toast is shown.
                val context1 = fragment.q()
                if (context1 != null) {
                    Toast.makeText(context1, 2131952281, Toast.LENGTH_SHORT).show()
                }
            }
            22 -> {
                val activity = target as MainActivity
                val granted = o as Boolean
                if (granted) {
                    activity.onPermissionGranted()
                } else if (!activity.isFinishing && !activity.isDestroyed) {
                    val builder = AlertDialog.Builder(activity)
                    val params = builder.a
                    params.d = params.a.getText(2131952132)
                    params.f = params.a.getText(2131952131)
                    builder.setNegativeButton(android.R.string.cancel, DialogButtonListener(activity, 0))
                        .setPositiveButton(2131952398, DialogButtonListener(activity, 1))
                        .d(DialogCloseListener(activity, 0))
                        .create().show()
                } else {
                    activity.pendingAction = null
                }
            }
            else -> {
                val activity = target as SplashActivity
                // The flag is set before anything else so it holds even if the later steps throw.
                activity.permissionResultReceived = true
                // Below API 37 the local-network step runs without checking the permission.
                if (Build.VERSION.SDK_INT < 37
                    || ContextCompat.a(activity, "android.permission.ACCESS_LOCAL_NETWORK") == 0
                ) {
                    (activity.application as MirrorCastApplication).onLocalNetworkAllowed()
                }
                // Launch continues whether or not the local-network step ran.
                activity.continueLaunch()
            }
        }
    }

    override fun e(container: ComponentContainer): Any? {
        val registrar = target as CrashlyticsRegistrar
        val currentTimeMillis = System.currentTimeMillis()
        val app = container.a(FirebaseApp::class.java) as FirebaseApp
        val api = container.a(FirebaseInstallationsApi::class.java) as FirebaseInstallationsApi
        val deferred = container.h(CrashlyticsNativeComponent::class.java)
        val deferred1 = container.h(AnalyticsConnector::class.java)
        val deferred2 = container.h(FirebaseRemoteConfigInterop::class.java)
        val service = container.d(registrar.a) as ExecutorService
        val service1 = container.d(registrar.b) as ExecutorService
        val service2 = container.d(registrar.c) as ExecutorService
        app.a()
        val context = app.a
        val packageName = context.packageName
        val logger = Logger.a
        logger.d("Initializing Firebase Crashlytics 20.1.0 for $packageName")
        val crashlyticsWorkers = CrashlyticsWorkers(service, service1)
        val fileStore = FileStore(context)
        val dataCollectionArbiter = DataCollectionArbiter(app)
        val idManager = IdManager(
            context,
            packageName,
            api,
            dataCollectionArbiter,
        )
        val crashlyticsNativeComponentDeferredProxy = CrashlyticsNativeComponentDeferredProxy(deferred)
        val analyticsDeferredProxy = AnalyticsDeferredProxy(deferred1)
        val crashlyticsAppQualitySessionsSubscriber = CrashlyticsAppQualitySessionsSubscriber(
            dataCollectionArbiter,
            fileStore,
        )
        // The sessions subscriber is registered before CrashlyticsCore is built from it.
        FirebaseSessionsDependencies.d(crashlyticsAppQualitySessionsSubscriber)
        val remoteConfigDeferredProxy = RemoteConfigDeferredProxy(deferred2)
        val crashlyticsCore = CrashlyticsCore(
            app,
            idManager,
            crashlyticsNativeComponentDeferredProxy,
            dataCollectionArbiter,
            AnalyticsProxyAdapter(analyticsDeferredProxy),
            AnalyticsProxyAdapter(analyticsDeferredProxy),
            fileStore,
            crashlyticsAppQualitySessionsSubscriber,
            remoteConfigDeferredProxy,
            crashlyticsWorkers,
        )
        app.a()
        val appId = app.c.b
        var identifier: Int = CommonUtils.e(
            context,
            "com.google.firebase.crashlytics.mapping_file_id",
            "string",
        )
        // Falls back to the older build-id resource name when the mapping-file id resource is
        // absent; both missing leave the id null.
        if (identifier == 0) {
            identifier = CommonUtils.e(
                context,
                "com.crashlytics.android.build_id",
                "string",
            )
        }
        val mappingFileId = if (identifier != 0) {
            context.resources.getString(identifier)
        } else {
            null
        }
        val arrayList = ArrayList<BuildIdInfo>()
        val identifier3: Int = CommonUtils.e(
            context,
            "com.google.firebase.crashlytics.build_ids_lib",
            "array",
        )
        val identifier4: Int = CommonUtils.e(
            context,
            "com.google.firebase.crashlytics.build_ids_arch",
            "array",
        )
        val identifier5: Int = CommonUtils.e(
            context,
            "com.google.firebase.crashlytics.build_ids_build_id",
            "array",
        )
        // Build ids are read only when all three arrays exist and have equal lengths; otherwise
        // the list stays empty and the mismatch or missing ids are logged.
        if (identifier3 != 0 && identifier4 != 0 && identifier5 != 0) {
            val stringArray = context.resources.getStringArray(identifier3)
            val stringArray2 = context.resources.getStringArray(identifier4)
            val stringArray3 = context.resources.getStringArray(identifier5)
            if (stringArray.size == stringArray3.size && stringArray2.size == stringArray3.size) {
                var i = 0
                while (i < stringArray3.size) {
                    arrayList.add(BuildIdInfo(stringArray[i], stringArray2[i], stringArray3[i]))
                    i++
                }
            } else {
                logger.b(
                    String.format(
                        "Lengths did not match: %d %d %d",
                        stringArray.size,
                        stringArray2.size,
                        stringArray3.size,
                    ),
                    null,
                )
            }
        } else {
            logger.b(
                String.format(
                    "Could not find resources: %d %d %d",
                    identifier3,
                    identifier4,
                    identifier5,
                ),
                null,
            )
        }
        logger.b("Mapping file ID is: $mappingFileId", null)
        for (buildIdInfo in arrayList) {
            logger.b(
                "Build id for ${buildIdInfo.a} on ${buildIdInfo.b}: ${buildIdInfo.c}",
                null,
            )
        }
        val developmentPlatformProvider = DevelopmentPlatformProvider(context)
        val packageName1 = context.packageName
        val installerPackageName = idManager.d()
        // Without package info no FirebaseCrashlytics is built and the factory returns null.
        val packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(packageName1, 0)
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            logger.c(nameNotFoundException, "Error retrieving app package info.")
            null
        }
        var firebaseCrashlytics: FirebaseCrashlytics? = null
        if (packageInfo != null) {
            // From API 28 the long version code is used; earlier levels fall back to the int
            // field.
            val versionCode = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.longVersionCode.toString()
            } else {
                packageInfo.versionCode.toString()
            }
            // A missing versionName becomes "0.0".
            val versionName = packageInfo.versionName ?: "0.0"
            val appData = AppData(
                appId,
                mappingFileId,
                arrayList,
                installerPackageName,
                packageName1,
                versionCode,
                versionName,
                developmentPlatformProvider,
            )
            logger.e("Installer package name is: $installerPackageName")
            val settingsController = SettingsController.a(
                context,
                appId,
                idManager,
                HttpRequestFactory(),
                versionCode,
                versionName,
                fileStore,
                dataCollectionArbiter,
            )
            settingsController.e(crashlyticsWorkers).e(service2, TaskCallbackAdapter(7))
            // The follow-up runnable is queued only when crashlyticsCore.d returns true.
            if (crashlyticsCore.d(appData, settingsController)) {
                crashlyticsCore.o.a.a(
                    CoreTaskRunnable(crashlyticsCore, settingsController, 0)
                )
            }
            firebaseCrashlytics = FirebaseCrashlytics(crashlyticsCore)
        }
        // Elapsed time covers the whole factory call; anything over 16 ms is logged.
        val elapsed = System.currentTimeMillis() - currentTimeMillis
        if (elapsed > 16L) {
            logger.b(
                "Initializing Crashlytics blocked main for $elapsed ms",
                null,
            )
        }
        return firebaseCrashlytics
    }

    override fun f(l: Long): Long {
        val metadata = target as FlacStreamMetadata
        // The product is formed before dividing by 1,000,000 so the fraction is not lost early; l
        // = 500000 with metadata.e = 44100 gives 22050, which goes to Util.l with 0 and metadata.j
        // - 1.
        return Util.l(l * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun j(container: Any?): Task<Any?> {
        val response = target as ConfigFetchHandler.FetchResponse
        // The incoming value is ignored; the task is already completed with the stored fetch
        // response.
        return Tasks.e<Any?>(response)
    }

    override fun k(task: Task<Any?>): Any? {
        return when (kind.toInt()) {
            // Kind 8 returns the callable's own task; kind 9 runs the runnable and yields a
            // completed task holding null.
            8 -> (target as Callable<*>).call() as Task<*>
            9 -> {
                (target as Runnable).run()
                Tasks.e<Any?>(null)
            }
            else -> {
                val config = target as FirebaseRemoteConfig
                // The result stays false unless task.o() is true; it becomes true even when the
                // stored container is null.
                var activated = false
                if (task.o()) {
                    val cacheClient = config.d
                    // The cached task is replaced under the client's lock so concurrent readers
                    // see either the old or the new task.
                    synchronized(cacheClient) {
                        cacheClient.c = Tasks.e(null)
                    }
                    cacheClient.b.a()
                    val container = task.l() as ConfigContainer?
                    if (container != null) {
                        val experiments = container.d
                        val abTesting = config.b
                        if (abTesting != null) {
                            // ABT parsing and update failures are only logged, so activation still
                            // completes and rollouts are still published.
                            try {
                                abTesting.b(FirebaseRemoteConfig.b(experiments))
                            } catch (e: JSONException) {
                                Log.e(
                                    "FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.",
                                    e,
                                )
                            } catch (e: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                        val handler = config.l
                        try {
                            val state = handler.b.a(container)
                            @Suppress("UNCHECKED_CAST")
                            for (subscriber in handler.d as Set<RolloutsStateSubscriber>) {
                                // Each subscriber is notified through handler.c, not on the
                                // calling thread.
                                handler.c.execute(SubscriberNotifyRunnable(subscriber, state, 0))
                            }
                        } catch (e: FirebaseRemoteConfigException) {
                            Log.w(
                                "FirebaseRemoteConfig",
                                "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                                e,
                            )
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    activated = true
                }
                activated
            }
        }
    }

    override fun m(task: Task<Any?>) {
        val impl = target as RemoteConfigImpl
        Log.d("RemoteConfig", "onComplete ${task.o()}")
        // Overwritten on every completion, so only the latest result is kept.
        impl.fetchSucceeded = task.o()
    }

    override fun n(provider: Provider<Any?>) {
        val logger = Logger.a
        // Kind 6 stores the native component in the proxy; every other kind registers the
        // remote-config listener.
        when (kind.toInt()) {
            6 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                logger.b("Crashlytics native component now available.", null)
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
            }
            else -> {
                val listener = target as CrashlyticsRemoteConfigListener
                (provider.get() as FirebaseRemoteConfigInterop).a(listener)
                logger.b("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    override fun o(loadedAd: zzbzd) {
        val ad = target as AbsAdmobNativeAd
        val adLoader = ad.adLoader
        if (adLoader != null) {
            // Ignore the result while the loader is still loading.
            val loading: Boolean = try {
                adLoader.b.f()
            } catch (e1: RemoteException) {
                zzo.g("Failed to check if ad is loading.", e1)
                false
            }
            if (loading) {
                return
            }
        }
        // The previous native ad's e() is called before its reference is replaced.
        ad.nativeAd?.e()
        ad.nativeAd = loadedAd
        val frame = ad.adFrame
        val view = ad.createAdView(loadedAd)
        // Old views are removed first so the frame holds exactly one ad view.
        frame.removeAllViews()
        frame.addView(view)
        DotManager.logEvent("display_native_ad")
        ad.onAdDisplay()
    }

    override fun p(view: View): Boolean {
        val handleView = target as BottomSheetDragHandleView
        return handleView.c()
    }

    override fun r(e: FormError) {
        (target as ConsentCallback).onResult(false)
        Log.e("GdprHelper", "requestConsentError: ${e.a}, ${e.b}")
    }

    override fun s(): VideoProgressUpdate {
        val videoProgressUpdate = VideoProgressUpdate.c
        return when (kind.toInt()) {
            17 -> {
                val activity = target as ImaAdActivity
                val videoView = (activity.binding as ActivityAdDefaultBinding).videoView
                // Until the video reports a positive duration the preset VideoProgressUpdate.c is
                // returned instead of a position with zero or unknown length.
                if (videoView.duration > 0) {
                    VideoProgressUpdate(videoView.currentPosition.toLong(), videoView.duration.toLong())
                } else {
                    videoProgressUpdate
                }
            }
            else -> {
                val videoView = (target as ImaAdHelper).videoView
                if (videoView.duration > 0) {
                    VideoProgressUpdate(videoView.currentPosition.toLong(), videoView.duration.toLong())
                } else {
                    videoProgressUpdate
                }
            }
        }
    }

    override fun u(zzcdk: zzcdk) {
        val listener = target as VideoAdManager.OnShowListener
        Log.d("VideoAD.AdMobVideo", "onUserEarnedReward")
        listener.onRewardEarned()
    }

    override fun v(builder: StaticLayout.Builder) {
        val layout = target as TextInputLayout
        builder.setBreakStrategy(layout.e0.breakStrategy)
    }

    override fun x(f: Float) {
        val button = target as MaterialButton
        // The float is scaled by 0.11 and truncated; f = 100 gives 11 and f = 9 gives 0.
        val i = (f * 0.11f).toInt()
        // Recompute and repaint only on a change, so repeated corner-size callbacks with the same
        // result cost nothing.
        if (button.p0 != i) {
            button.p0 = i
            button.w()
            button.invalidate()
        }
    }

    override fun y(id: PlayerId): ProgressiveMediaExtractor {
        val factory = target as DefaultExtractorsFactory
        // A new adapter is built for each call; the player id is not used.
        return BundledExtractorsAdapter(factory)
    }

    override fun z(result: BillingResult, result1: QueryProductDetailsResult) {
        val listener = target as OnProductQueryListener
        Log.d("BillingManager", "billingResult $result")
        if (result.a == 0) {
            val productDetailsList = result1.a
            // An empty product list reports nothing and logs no error event.
            if (!productDetailsList.isEmpty()) {
                for (details in productDetailsList) {
                    // The map is rebuilt for each ProductDetails, so the listener is called once
                    // per product with only that product's entries, not once with all of them.
                    val map = LinkedHashMap<String, BillingProduct>()
                    // One-time products are stored under the fixed key "product"; a type other
                    // than "inapp" or "subs" leaves the map empty and still reports an empty list.
                    if ("inapp" == details.d && details.a() != null) {
                        val offerDetails = details.a()
                        val price = offerDetails.a
                        val priceInfo = offerDetails.b
                        map["product"] = BillingProduct("", details, priceInfo, priceInfo, price, "")
                    } else if ("subs" == details.d) {
                        val offers = details.h
                        if (offers != null) {
                            for (offer in offers) {
                                val subscription = offer as ProductDetails.SubscriptionOfferDetails
                                val phases = subscription.d
                                val basePlanId = subscription.a
                                // Only the first pricing phase of each offer supplies the price.
                                val phase = phases.a[0] as ProductDetails.PricingPhase
                                val price = phase.a
                                val priceInfo = phase.b
                                val offerData = subscription.c
                                val offerId = subscription.b
                                Log.d("BillingManager", "productDetail: $details")
                                Log.d("BillingManager", "subscription: $subscription")
                                // Offers of one base plan share a product; offer and base prices are kept apart.
                                val product = map[basePlanId]
                                // The first offer seen for a base plan creates the product, with
                                // the same price info passed for both price slots; later offers
                                // with a non-empty offerId overwrite offerPrice, others overwrite
                                // basePrice.
                                if (product == null) {
                                    map[basePlanId] = BillingProduct(
                                        Objects.requireNonNull(basePlanId),
                                        details,
                                        priceInfo,
                                        priceInfo,
                                        price,
                                        offerData,
                                    )
                                } else if (offerId != null && offerId.length != 0) {
                                    product.offerPrice = price
                                } else {
                                    product.basePrice = price
                                }
                            }
                        }
                    }
                    listener.onProductsQueried(map.values.toList())
                }
            }
            return
        }
        Log.w("BillingManager", "queryProductDetailFail")
        // The result code is appended to the event name, so each failing code is counted as a
        // separate event.
        DotManager.logEvent("billing_query_error_" + result.a)
    }
}
