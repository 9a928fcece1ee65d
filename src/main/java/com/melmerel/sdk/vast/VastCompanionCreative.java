/*
 * Groups the companion entries of one creative with its creative info and its required attribute
 * as a plain string. The companions pass through ListUtils.unmodifiableCopy.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class VastCompanionCreative {

    public final VastCreativeInfo info;

    public final String required;

    public final List companions;

    public VastCompanionCreative(VastCreativeInfo info, String required, ArrayList companions) {
        this.info = info;
        this.required = required;
        this.companions = ListUtils.unmodifiableCopy(companions);
    }
}
