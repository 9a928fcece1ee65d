/*
 * Only a nested Config with an empty Builder; neither declares members.
 */
package com.melmerel.sdk.player;

public final class VastCompanionSelector {

    public static final class Config {

        public static final class Builder {
        }
    }
}
