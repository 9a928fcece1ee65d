package com.melmerel.sdk.resolve;

import unnamed.EmptyCancellationRegistration;

public interface VastCancellationToken {

    /**
     * True once the work this token guards has been cancelled or superseded.
     */
    boolean isStale();

    public interface Registration extends AutoCloseable {

        /**
         * Returned by register when the callback already ran because the source was cancelled.
         */
        public static final EmptyCancellationRegistration EMPTY = new EmptyCancellationRegistration();
    }
}
