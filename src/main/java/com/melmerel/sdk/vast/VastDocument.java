/*
 * Top-level parse result pairing ads with document-level errors; both lists pass through
 * ListUtils.unmodifiableCopy.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class VastDocument {

    public final List ads;

    public final List errors;

    public VastDocument(ArrayList ads, ArrayList errors) {
        this.ads = ListUtils.unmodifiableCopy(ads);
        this.errors = ListUtils.unmodifiableCopy(errors);
    }
}
