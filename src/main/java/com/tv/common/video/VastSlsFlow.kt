/*
 * Keeps the reporting state of one ad flow and turns its events into SLS beacon maps for an
 * optional transport. cancel, reportLoadError and reportTrigger drop repeats by a key in
 * reportedEvents, then call the companion's reportEvent, which filters by policy, builds the
 * payload and handles the GAID. A request beacon waits in pendingRequest until setGaid runs or
 * another beacon goes out, and whichever comes first sends it ahead of later beacons. All state
 * changes happen under the flow's own monitor.
 */
package com.tv.common.video

import com.melmerel.sdk.diagnostics.VastFailureDetails
import com.melmerel.sdk.player.VastAdEvent
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Per-flow state container. Holds [userId]/[flowId]/[placement]/[adUnitId] plus
 * the mutable bookkeeping (reported keys, pending request, [gaid], transport, clock).
 *
 * Instance methods ([reportLoadError]/[reportTrigger]/[cancel]) report through [reportEvent].
 */
class VastSlsFlow(
        val userId: String,
        val flowId: String,
        val placement: String,
        val adUnitId: String,
        val transport: VastSlsTransport?,
        private val packageName: String,
) {
        /**
         * Read once per beacon for client_time_ms; defaults to the system wall clock in
         * milliseconds.
         */
        val clock: () -> Long = System::currentTimeMillis

        // Event keys already reported for this flow.
        val reportedEvents = LinkedHashSet<String>()

        val trackedEvents = LinkedHashSet<String>()

        // Set once the flow is cancelled or finished.
        var finished = false

        /**
         * Stays null when setGaid rejects the value or when a non-request beacon resolves the flow
         * first; once set, it goes into every later beacon.
         */
        var gaid: String? = null
        /**
         * One-way switch, set by setGaid or by the first beacon that is not a request; after that
         * setGaid does nothing and requests are no longer buffered.
         */
        var gaidResolved = false

        // Buffered "request" event, sent once the GAID is resolved or the first other beacon goes out.
        var pendingRequest: LinkedHashMap<String, String>? = null

        val queuedEvents = LinkedHashSet<String>()

        val identitySet: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())

        fun finish() {
                synchronized(this) { this.finished = true }
        }

        fun cancel(snapshot: VastSlsPlaybackSnapshot) {
                synchronized(this) {
                        // The finished check runs first, so a finished flow never records the
                        // cancel key; finished is set before reporting so later cancels return
                        // early.
                        if (this.finished || !reportedEvents.add("cancel")) return
                        finished = true
                        reportEvent(this, "cancel", snapshot, triggerType = "system")
                }
        }

        fun reportLoadError(
                errorCode: Int,
                snapshot: VastSlsPlaybackSnapshot,
                details: VastFailureDetails?,
        ) {
                synchronized(this) {
                        // Only the first load error of a flow is reported, keyed by the fixed
                        // string loadError, so the error codes of later calls are dropped.
                        if (!reportedEvents.add("loadError")) return
                        reportEvent(
                                this,
                                "loadError",
                                snapshot,
                                errorCode = errorCode,
                                triggerType = "system",
                                details = details
                        )
                }
        }

        fun reportTrigger(event: String, snapshot: VastSlsPlaybackSnapshot) {
                synchronized(this) {
                        // The key is the raw event string, so Click and click are each reported
                        // once, while classify treats them as the same event.
                        if (!reportedEvents.add(event)) return
                        reportEvent(this, event, snapshot, triggerType = VastSlsTriggerClassifier.classify(event))
                }
        }

        /**
         * Resolve the GAID for this flow and send any buffered request. When [force] is true, or
         * the value is empty or made only of zeros and dashes, no GAID is kept, but the flow is
         * still marked resolved.
         */
        @Synchronized
        fun setGaid(value: String?, force: Boolean) {
                if (gaidResolved) return
                val resolved: String? =
                        value?.trim()?.takeIf {
                                // Example: " 0000-0000 " trims to 0000-0000, which is all zeros
                                // and dashes, so gaid stays null; with force true the result is
                                // always null.
                                it.isNotEmpty() && !(force || it.all { c -> c == '0' || c == '-' })
                        }
                gaid = resolved
                gaidResolved = true
                // The buffered request is sent here, and the GAID is added only when one was kept.
                pendingRequest?.let { buffered ->
                        resolved?.let { buffered["gaid"] = it }
                        transport?.send(buffered)
                }
                pendingRequest = null
        }

        companion object {
                private val TERMINAL_EVENTS = setOf(VastAdEvent.Type.AD_BREAK_ENDED)

                /**
                 * Builds the beacon payload from the [flow] state and the [snapshot] and forwards it
                 * to `flow.transport.send`, if the reporting policy allows the [event]. A `request`
                 * event is held back until the GAID has been resolved.
                 */
                fun reportEvent(
                        flow: VastSlsFlow,
                        event: String,
                        snapshot: VastSlsPlaybackSnapshot,
                        errorCode: Int? = null,
                        triggerType: String,
                        details: VastFailureDetails? = null,
                        extra: Map<String, String> = emptyMap(),
                ) {
                        // Callers already hold this monitor, and JVM monitors are reentrant, so
                        // locking again does not block.
                        synchronized(flow) {
                                // A filtered event changes nothing here: a rejected request is not
                                // buffered and does not resolve the GAID, though the caller has
                                // already recorded its key.
                                if (!VastReportingPolicy.isReportableState(event)) return

                                val m =
                                        linkedMapOf(
                                                "event" to event,
                                                "trigger_type" to triggerType,
                                                "flow_id" to flow.flowId,
                                                "user_id" to flow.userId,
                                                "placement" to flow.placement,
                                                "ad_unit_id" to flow.adUnitId,
                                                "client_time_ms" to flow.clock().toString(),
                                        )
                                // Timing is sent only once a positive duration is known, e.g.
                                // duration 30000 with position 31000 gives position_ms 30000.
                                if (snapshot.durationMs > 0L) {
                                        m["duration_ms"] = snapshot.durationMs.toString()
                                        m["position_ms"] =
                                                snapshot.positionMs
                                                        .coerceIn(0L, snapshot.durationMs)
                                                        .toString()
                                }
                                errorCode?.let { m["vast_error_code"] = it.toString() }
                                // Later writes win: detail attributes can replace base keys, extra
                                // replaces both, and package_name and gaid overwrite any key of
                                // the same name.
                                details?.attributes?.forEach { (k, v) -> m[k] = v }
                                m.putAll(extra)
                                if (flow.packageName.isNotBlank()) m["package_name"] = flow.packageName
                                flow.gaid?.let { m["gaid"] = it }

                                // A second request before resolution replaces the first one in
                                // pendingRequest.
                                if (event == "request" && !flow.gaidResolved) {
                                        flow.pendingRequest = m
                                        return
                                }

                                // The first non-request beacon stops the wait for a GAID; the
                                // buffered request is sent before this beacon, and setGaid does
                                // nothing from then on.
                                if (!flow.gaidResolved) {
                                        flow.gaidResolved = true
                                        flow.pendingRequest?.let { buffered ->
                                                flow.gaid?.let { buffered["gaid"] = it }
                                                flow.transport?.send(buffered)
                                        }
                                        flow.pendingRequest = null
                                }
                                // With a null transport nothing is sent, but the state above is
                                // still updated.
                                flow.transport?.send(m)
                        }
                }
        }
}
