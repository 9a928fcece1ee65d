/*
 * Defines an interface whose only member is the Result enum, which pairs each outcome with a byte
 * code from 0 to 3 in declaration order.
 */
package com.melmerel.sdk.player;

public interface VastVerificationAdapter {

    /**
     * Outcome of running a verification resource.
     */
    enum Result {
        EXECUTED(0),
        RESOURCE_REJECTED(1),
        API_NOT_SUPPORTED(2),
        EXECUTION_FAILED(3);

        public final byte creativeType;

        Result(int creativeType) {
            this.creativeType = (byte) creativeType;
        }
    }
}
