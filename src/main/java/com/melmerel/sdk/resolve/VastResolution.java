/*
 * Pairs resolved ads with failures; both lists pass through ListUtils.unmodifiableCopy before they
 * are stored.
 */
package com.melmerel.sdk.resolve;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class VastResolution {

    public final List ads;

    public final List failures;

    public VastResolution(ArrayList ads, ArrayList failures) {
        this.ads = ListUtils.unmodifiableCopy(ads);
        this.failures = ListUtils.unmodifiableCopy(failures);
    }
}
