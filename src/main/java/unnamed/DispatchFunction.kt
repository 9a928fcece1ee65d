/*
 * Maps one argument to a result chosen by kind, and each branch first casts p1 to its own type, so
 * a wrong argument type throws ClassCastException. The branches walk Android views and navigation
 * destinations, build a pooled array of trace events, choose kotlinx serializers, and format map
 * entries as key=value text. Every kind above 13 falls into the plain key=value branch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.savedstate.serialization.serializers.MutableStateFlowSerializer
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import androidx.tracing.AttributeEntry
import androidx.tracing.Frame
import androidx.tracing.MetadataEntry
import androidx.tracing.Pool
import androidx.tracing.PooledTracePacketArray
import androidx.tracing.TraceEvent
import java.lang.ref.WeakReference
import java.net.URLEncoder
import kotlin.jvm.JvmClassMappingKt
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt

public final class DispatchFunction(
    public val kind: Byte,
) : Function1<Any?, Any?> {
    /**
     * Ignores the TypeReference and fixes kind 12, so invoke turns every KTypeProjection it gets
     * into "*".
     */
    public constructor(reference: TypeReference) : this(12)

    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                p1 as Context
                // Returns null rather than throwing when the Context is not an Activity, such as
                // an application context.
                return p1 as? Activity
            }

            1 -> {
                p1 as NavDestination
                return p1.J
            }

            2 -> {
                p1 as NavDestination
                return if (p1 is NavGraph) p1.n(p1.N.c) else null
            }

            3 -> {
                p1 as View
                // Gives null for the root view, whose parent is not a View.
                return p1.parent as? View
            }

            4 -> {
                p1 as View
                // Accepts the controller stored directly or through a WeakReference; a cleared
                // reference or any other tag gives null.
                return when (val parentTag = p1.getTag(R.id.nav_controller_view_tag)) {
                    is NavController -> parentTag
                    is WeakReference<*> -> parentTag.get() as NavController?
                    else -> null
                }
            }

            5 -> {
                p1 as Pool
                // Preallocates 32 events, each with four placeholder entries in every list, and
                // passes them with the pool to PooledTracePacketArray.
                val events = Array(32) {
                    val metadataEntries = ArrayList<MetadataEntry>(4)
                    repeat(4) { metadataEntries.add(MetadataEntry()) }
                    val names = ArrayList<String>(4)
                    repeat(4) { names.add("") }
                    val frames = ArrayList<Frame>(4)
                    repeat(4) { frames.add(Frame()) }
                    val attributes = ArrayList<AttributeEntry>(4)
                    repeat(4) { attributes.add(AttributeEntry()) }
                    val event = TraceEvent()
                    event.a = metadataEntries
                    event.b = -1
                    event.c = frames
                    event.d = -1
                    event.e = attributes
                    event.f = -1
                    event
                }
                return PooledTracePacketArray(p1, events)
            }

            6 -> {
                p1 as List<KSerializer<Any?>>
                return MutableStateFlowSerializer(p1.q())
            }

            7 -> {
                p1 as List<KSerializer<Any?>>
                return SparseArraySerializer(p1.q())
            }

            8 -> {
                return p1 == null
            }

            9 -> {
                p1 as KClass<Any>
                val serializer = SerializersKt.c(p1)
                // Falls back to PolymorphicSerializer only when the lookup gives null and p1 maps
                // to a Java interface; any other unresolved class yields null.
                return serializer ?: if (JvmClassMappingKt.a(p1).isInterface) PolymorphicSerializer(p1) else null
            }

            10 -> {
                p1 as KClass<Any>
                var serializer = SerializersKt.c(p1)
                if (serializer == null) {
                    serializer = if (JvmClassMappingKt.a(p1).isInterface) PolymorphicSerializer(p1) else null
                }
                // Does the same lookup as kind 9, but a serializer that is found goes through
                // BuiltinSerializersKt.a before being returned.
                return if (serializer != null) BuiltinSerializersKt.a(serializer) else null
            }

            11 -> {
                p1 as String
                return false
            }

            12 -> {
                p1 as KTypeProjection
                return "*"
            }

            13 -> {
                p1 as Map.Entry<*, *>
                // Both sides are URL-encoded as UTF-8, so ("a b", "x&y") becomes "a+b=x%26y". The
                // key must be a String, and a null value is written as "null".
                return "${
                    URLEncoder.encode(p1.key as String, "UTF-8")
                }=${URLEncoder.encode(p1.value.toString(), "UTF-8")}"
            }

            else -> {
                p1 as Map.Entry<*, *>
                // Writes key and value unencoded, so ("a", 1) gives "a=1".
                return "${p1.key}=${p1.value}"
            }
        }
    }
}
