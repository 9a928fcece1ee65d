/*
 * Caches, per exception class, a way to build a copy of an exception, using a ClassValue so each
 * class is computed once and then reused. A class with a public copyForStackTraceRecovery method
 * gets a dispatcher around that method. Otherwise, when throwableFields equals a(0, type), the
 * public constructors are ranked and the best usable one is wrapped. If neither applies, the
 * cached value is a lambda that returns null.
 */
package kotlinx.coroutines.internal

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement
import unnamed.CallbackDispatcher
import unnamed.ConstructorExceptionMapper

@IgnoreJRERequirement
internal class ClassValueCtorCache : CtorCache() {
    private companion object {
        private val cache = object : ClassValue<Any?>() {
            override fun computeValue(type: Class<*>): Any {
                // an exception that declares copyForStackTraceRecovery copies itself
                val copyMethod = try {
                    type.getMethod("copyForStackTraceRecovery")
                } catch (e: NoSuchMethodException) {
                    null
                } catch (e: SecurityException) {
                    null
                }
                // A class's own copy method takes precedence over any constructor.
                if (copyMethod != null) return CallbackDispatcher(copyMethod, 3)
                val nullResult: (Throwable) -> Throwable? = { null }
                var result: Any = nullResult
                if (throwableFields == a(0, type)) {
                    // rank each public constructor; the highest rank wins, the first one on ties
                    val constructors = type.constructors
                    val candidates = ArrayList<Pair<Any?, Int>>(constructors.size)
                    for (constructor in constructors) {
                        val parameterTypes = constructor.parameterTypes
                        // Ranks are (String, Throwable) 3, (String) 2, (Throwable) 1, no-arg 0,
                        // and any other signature -1 with a null entry. For example, constructors
                        // () and (String) rank 0 and 2, so the String one wins.
                        val candidate: Pair<Any?, Int> = when (parameterTypes.size) {
                            0 -> Pair(CallbackDispatcher(ConstructorExceptionMapper(constructor, 3), 4), 0)
                            1 -> when (parameterTypes[0]) {
                                String::class.java -> Pair(CallbackDispatcher(ConstructorExceptionMapper(constructor, 1), 4), 2)
                                Throwable::class.java -> Pair(CallbackDispatcher(ConstructorExceptionMapper(constructor, 2), 4), 1)
                                else -> Pair(null, -1)
                            }
                            2 -> if (parameterTypes[0] == String::class.java && parameterTypes[1] == Throwable::class.java) {
                                Pair(CallbackDispatcher(ConstructorExceptionMapper(constructor, 0), 4), 3)
                            } else {
                                Pair(null, -1)
                            }
                            else -> Pair(null, -1)
                        }
                        candidates.add(candidate)
                    }
                    // maxByOrNull gives null for a class with no public constructors; a winning -1
                    // entry also carries null, so both cases keep the null-returning lambda.
                    val best = candidates.maxByOrNull { it.second }?.first
                    if (best != null) {
                        result = best
                    }
                }
                return result
            }
        }
    }
}
