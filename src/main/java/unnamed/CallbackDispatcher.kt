package unnamed

import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import coil.disk.DiskLruCache
import com.gardelia.httplib.HttpManager
import com.google.android.gms.appset.AppSetIdInfo
import com.google.firebase.sessions.SessionData
import com.google.firebase.sessions.SessionDataSerializer
import com.torvovel.mobile.notification.manager.StrategyManager
import com.torvovel.mobile.notification.manager.UserResponseCallback
import com.tv.common.ad.VideoAdStrategy
import com.tv.common.video.ImaAdHelper
import com.tv.common.video.OpenRtbData
import com.tv.common.video.VastUserInfoSlsFlow
import java.io.IOException
import java.lang.reflect.Method
import kotlin.collections.MapsKt
import kotlin.text.`MatcherMatchResult$groups$1`
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer

/**
 * One function type for several callbacks; kind picks the branch and target is cast to that
 * branch's type.
 */
public final class CallbackDispatcher(
    public val target: Any?,
    public val kind: Byte,
) : Function1<Any?, Any?> {
    /**
     * Only data is kept; flow is unused and the kind is always 14.
     */
    public constructor(flow: VastUserInfoSlsFlow, data: OpenRtbData) : this(data, 14)

    /**
     * owner is not kept; kind 16 falls through to the else branch.
     */
    public constructor(impl: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(impl, 16)

    override fun invoke(p1: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                // A collection that contains itself prints a placeholder, so its toString does not
                // recurse forever.
                return if (p1 === target) "(this Collection)" else p1.toString()
            }

            1 -> {
                target as AbstractMap<*, *>
                p1 as Map.Entry<*, *>
                return buildString {
                    // The same self-reference guard, applied separately to the key and to the
                    // value.
                    append(if (p1.key === target) "(this Map)" else p1.key.toString())
                    append('=')
                    append(if (p1.value === target) "(this Map)" else p1.value.toString())
                }
            }

            2 -> {
                target as DiskLruCache
                p1 as IOException
                target.R = true
                Unit
            }

            3 -> {
                target as Method
                p1 as Throwable
                // Any failure, including a result that is not a Throwable, gives null.
                return runCatching { target.invoke(p1) as Throwable }.getOrNull()
            }

            4 -> {
                target as Function1<Throwable, Throwable>
                p1 as Throwable
                // A built Throwable is kept only when its message matches the original's message
                // or toString; otherwise null.
                return runCatching { target(p1).apply { check(message == p1.message || message == p1.toString()) } }.getOrNull()
            }

            5 -> {
                target as SessionDataSerializer
                p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", p1)
                // A corrupt store is replaced with fresh session data instead of failing the read.
                return SessionData(target.a.a(null), null, null)
            }

            6 -> {
                target as FragmentNavigator
                p1 as NavBackStackEntry
                DispatcherRegistrar(target, p1, 1)
            }

            7 -> {
                target as ImaAdHelper
                p1 as AppSetIdInfo
                target.pageViewId = p1.a
                Unit
            }

            8 -> {
                return (target as `MatcherMatchResult$groups$1`).f(p1 as Int)
            }

            9 -> {
                target as SerialDescriptor
                p1 as Int
                // Renders an element as "name: kind name", e.g. "id: INT".
                return "${target.f(p1)}: ${target.h(p1).i()}"
            }

            10 -> {
                target as PolymorphicSerializer<*>
                p1 as ClassSerialDescriptorBuilder
                // The polymorphic shape is a "type" string plus a contextual "value" named after
                // the base class.
                p1.a("type", StringSerializer.b, false)
                p1.a(
                    "value",
                    SerialDescriptorsKt.e(
                        "kotlinx.serialization.Polymorphic<${target.a.i()}>",
                        SerialKind.CONTEXTUAL.a,
                        emptyArray<SerialDescriptor>()
                    ),
                    false
                )
                // The descriptor carries no annotations.
                p1.b = emptyList()
                Unit
            }

            11 -> {
                target as ValueProvider
                return target.provide()
            }

            12 -> {
                target as StrategyManager
                p1 as String
                val dataManager = target.dataManager
                Log.d("StrategyDataManager", "initData")
                val stopAction = NotificationStopAction(dataManager, 0)
                val context = dataManager.context
                // Request the user info only once
                if (!dataManager.userRequested) {
                    // The flag is set before the request is sent, so later calls skip it even if
                    // this request fails.
                    dataManager.userRequested = true
                    Log.d("StrategyDataManager", "Requesting user debug=false thread=" + Thread.currentThread().name)
                    HttpManager.instance.request(
                        "https://api.app.example/api/userinfo",
                        MapsKt.g(
                            Pair("bundle", context.packageName),
                            Pair(
                                "refer",
                                context.getSharedPreferences("preferences", 0).getString("referrer", "") ?: ""
                            )
                        ),
                        UserResponseCallback(dataManager, stopAction)
                    )
                }
                Unit
            }

            13 -> {
                target as TripleSerializer<*, *, *>
                p1 as ClassSerialDescriptorBuilder
                // Elements appear in first, second, third order, matching the serializer's own
                // order.
                p1.a("first", target.a.a(), false)
                p1.a("second", target.b.a(), false)
                p1.a("third", target.c.a(), false)
                Unit
            }

            14 -> {
                target as OpenRtbData
                p1 as Map<*, *>
                VastUserInfoSlsFlow.videoMimes
                throw NullPointerException()
            }

            15 -> {
                target as VideoAdStrategy
                p1 as Runnable
                // Cancels only this runnable; other callbacks on the handler stay queued.
                target.handler.removeCallbacks(p1)
                Unit
            }

            else -> {
                target as MutexImpl
                p1 as Throwable
                target.c(null)
                Unit
            }
        }
    }
}
