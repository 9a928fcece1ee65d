/*
 * Parser settings come down to one validation mode. A new Builder starts as LENIENT, and DEFAULT
 * is built from an unchanged Builder.
 */
package com.melmerel.sdk.vast;

public final class VastParserConfig {

    public static final VastParserConfig DEFAULT;

    public final ValidationMode validationMode;

    public final boolean strict;

    public static final class Builder {

        public ValidationMode validationMode = ValidationMode.LENIENT;
    }

    public enum ValidationMode {
        LENIENT,
        STRICT
    }

    static {
        Builder builder = new Builder();
        DEFAULT = new VastParserConfig(builder);
        Builder builder2 = new Builder();
        builder2.validationMode = ValidationMode.STRICT;
        new VastParserConfig(builder2);
    }

    public VastParserConfig(Builder builder) {
        this.validationMode = builder.validationMode;
        // strict is fixed here from the builder's mode, so later Builder changes do not alter it.
        // isStrict recomputes the same answer from validationMode.
        this.strict = this.validationMode == ValidationMode.STRICT;
    }

    public final boolean isStrict() {
        return this.validationMode == ValidationMode.STRICT;
    }
}
