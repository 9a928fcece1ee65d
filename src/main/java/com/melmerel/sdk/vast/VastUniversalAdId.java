/*
 * Value pair of an id registry and an id value, with equality and hashing over both fields.
 */
package com.melmerel.sdk.vast;

import java.util.Objects;

public final class VastUniversalAdId {
    public final String idRegistry;
    public final String value;

    /**
     * Both arguments are stored as given, blank ones included; validateUniversalAdId in
     * VastXmlParser is where blank registries or values are rejected in strict mode.
     */
    public VastUniversalAdId(final String idRegistry, final String value) {
        this.idRegistry = idRegistry;
        this.value = value;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VastUniversalAdId vastUniversalAdId)) {
            return false;
        }
        return Objects.equals(idRegistry, vastUniversalAdId.idRegistry)
                && value.equals(vastUniversalAdId.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idRegistry, value);
    }
}
