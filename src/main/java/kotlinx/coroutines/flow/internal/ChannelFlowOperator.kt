/*
 * Runs an upstream flow K through the subclass step h, either directly in the collector's
 * coroutine or through ChannelFlow's channel machinery. collect tries a fast path only when
 * capacity is -3: it merges the flow's context into the caller's, then runs h in place or switches
 * context without redispatching. Every other case falls back to ChannelFlow's collect. collectTo,
 * the hook for the channel path, wraps the producer scope in a SendingCollector so that h's
 * emissions are sent into the channel.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.foldCopies
import kotlinx.coroutines.internal.threadContextElements
import unnamed.ContextFoldOperation

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val K: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    abstract suspend fun h(collector: FlowCollector<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == -3) {
            // fast-path -- no extra dispatching, just collect directly in the current dispatcher without extra channels
            val collectContext = coroutineContext
            // merge the flow's context into the collector's context
            val newContext = if (!context.fold(false, ContextFoldOperation(3))) collectContext + context
                else foldCopies(collectContext, context, false)
            // Equal contexts mean the flow adds nothing, so h runs on the caller's collector with
            // no context switch.
            if (newContext == collectContext) {
                return h(collector)
            } else if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Sending and no-op collectors pass through as they are; any other collector is
                // wrapped together with the caller's original context.
                val safeCollector =
                    if (collector is SendingCollector || collector is NopCollector)
                        collector else UndispatchedContextCollector(collector, collectContext)
                // The same interceptor means no dispatch is needed, so h runs under newContext in
                // place, with newContext's thread-context elements passed along.
                return withContextUndispatched(newContext, block = { h(it) },
                    value = safeCollector, countOrElement = threadContextElements(newContext))
            }
        }
        return super.collect(collector) // slow-path default
    }

    final override suspend fun collectTo(scope: ProducerScope<T>) = h(SendingCollector(scope))

    override fun toString(): String = "$K -> ${super.toString()}"
}
