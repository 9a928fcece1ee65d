/*
 * Final class whose only member is an empty nested AuditListener interface.
 */
package com.melmerel.sdk.tracking;

public final class VastSimulationGate {

    public interface AuditListener {
    }
}
