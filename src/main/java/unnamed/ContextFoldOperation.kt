/*
 * Serves as a fold callback whose kind picks the operation: counting, equality, joining element
 * strings, copying for a child, spotting copyable or thread context elements, combining contexts,
 * or building serializers from a class and an argument list. Most branches cast acc and element
 * with as, so wrong input types throw ClassCastException.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ThreadContextElement
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.modules.SerializersModuleKt

class ContextFoldOperation(
    private val kind: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(acc: Any?, element: Any?): Any? {
        return when (kind) {

            // Counts thread context elements, and a non-Int accumulator counts as 1: acc 3 gives
            // 4, while a non-Int acc gives 2.
            9 -> {
                val sub = element as CoroutineContext.Element
                when {
                    sub !is ThreadContextElement<*> -> acc

                    // A zero count is replaced by the element itself
                    else -> {
                        val count = acc as? Int ?: 1
                        if (count == 0) sub else count + 1
                    }
                }
            }

            // Kind 8 passes index 1 to the supplier and hands a non-null result to a further call;
            // kind 7 passes index 0 and returns the result directly.
            8 -> {
                val clazz = acc as KClass<*>
                val args = element as List<*>

                val serializers = SerializersKt.d(SerializersModuleKt.a, args, true)
                SerializersKt.a(clazz, serializers, SerializerTypeSupplier(args, 1))?.let { serializer -> BuiltinSerializersKt.a(serializer) }
            }

            7 -> {
                val clazz = acc as KClass<*>
                val args = element as List<*>

                val serializers = SerializersKt.d(SerializersModuleKt.a, args, true)
                SerializersKt.a(clazz, serializers, SerializerTypeSupplier(args, 0))
            }

            6 -> {
                val count = acc as Int
                element as CoroutineContext.Element
                count + 1
            }

            5 -> acc == element

            4 -> {
                val ctx = acc as CoroutineContext
                element as CoroutineContext.Element
                // Adds copyForChild() of a copyable element in place of the element itself; other
                // elements are added unchanged.
                ctx + if (element is CopyableThreadContextElement<*>) element.copyForChild() else element
            }

            3 -> {
                val hasCopyable = acc as Boolean
                element as CoroutineContext.Element
                hasCopyable || element is CopyableThreadContextElement<*>
            }

            // Combines contexts in the way CoroutineContext.plus does, with item replacing any
            // element of the same key: folding b into a + interceptor yields a + b + interceptor.
            2 -> {
                val remaining = acc as CoroutineContext
                val item = element as CoroutineContext.Element
                val rest = remaining.minusKey(item.key)

                if (rest === EmptyCoroutineContext) {
                    item
                } else {
                    // Keep the interceptor as the last element of the combined context
                    val interceptor = rest[ContinuationInterceptor] as ContinuationInterceptor?

                    if (interceptor == null) {
                        rest + item
                    } else {
                        val left = rest.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            item.plus(interceptor)
                        } else {
                            left.plus(item).plus(interceptor)
                        }
                    }
                }
            }

            1 -> acc

            // Joins element strings with ", " between them: "" plus a gives "a", then b gives "a,
            // b".
            0 -> {
                val text = acc as String
                element as CoroutineContext.Element
                if (text.isEmpty()) element.toString() else "$text, $element"
            }

            else -> {
                // Keeps the first thread context element met; null means none has been seen yet.
                val sub = acc as ThreadContextElement<*>?
                element as CoroutineContext.Element
                when {
                    sub != null -> sub
                    element is ThreadContextElement<*> -> element
                    else -> null
                }
            }

        }
    }
}
