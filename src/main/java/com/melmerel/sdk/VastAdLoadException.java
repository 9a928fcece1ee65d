/*
 * Carries an integer error code, a read-only snapshot of a list of errors and a failure-details
 * object alongside the usual message and cause.
 */
package com.melmerel.sdk;

import com.melmerel.sdk.diagnostics.VastFailureDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Thrown when the SDK cannot produce a playable {@link VastAdSession}.
 */
public final class VastAdLoadException extends Exception {

    public final int errorCode;

    public final List errors;
    public final VastFailureDetails details;

    public VastAdLoadException(String str, int i, Throwable th, List list, VastFailureDetails vastFailureDetails) {
        super(str, th);
        this.details = vastFailureDetails;
        this.errorCode = i;
        // Copying before wrapping keeps later changes to the caller's list out of this exception.
        this.errors = Collections.unmodifiableList(new ArrayList(list));
    }

}
