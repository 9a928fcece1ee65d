/*
 * A point in a creative, given either in milliseconds or as a percentage, chosen by kind. parse
 * sets the unused number to zero or returns null for text it rejects, and toString renders the
 * value back. equals and hashCode compare all three fields.
 */
package com.melmerel.sdk.vast;

import time.TimeParser;
import unnamed.ThrowingBundleCreator;

import java.util.Locale;
import java.util.Objects;

public final class VastOffset {

    public final Kind kind;

    public final long timeMs;

    public final double percent;

    public enum Kind {
        TIME,
        PERCENT
    }

    public VastOffset(Kind kind, long timeMs, double percent) {
        this.kind = kind;
        this.timeMs = timeMs;
        this.percent = percent;
    }

    // Parses either a percentage ("25%") or a time value.
    public static VastOffset parse(String text) {
        if (text == null) {
            return null;
        }
        String strTrim = text.trim();
        // Text without a trailing % goes to TimeParser, and a null from it means the text did not
        // parse.
        if (!strTrim.endsWith("%")) {
            Long parsed = TimeParser.parseToMillis(strTrim);
            if (parsed == null) {
                return null;
            }
            long timeMs = parsed.longValue();
            if (timeMs >= 0) {
                return new VastOffset(Kind.TIME, timeMs, 0.0d);
            }
            // This call is outside the try below, so anything it throws leaves parse instead of
            // becoming null.
            ThrowingBundleCreator.throwIllegalArgument("timeMs must not be negative");
            return null;
        }
        try {
            // Removes the % and parses the rest; for example, " 25% " gives 25.0. A lone "%"
            // leaves an empty string, which throws NumberFormatException and is caught below.
            double value = Double.parseDouble(strTrim.substring(0, strTrim.length() - 1));
            // NaN and Infinity, which parseDouble accepts, fail here, while 0 and 100 are allowed.
            if (!Double.isNaN(value) && !Double.isInfinite(value) && value >= 0.0d && value <= 100.0d) {
                return new VastOffset(Kind.PERCENT, 0L, value);
            }
            throw new IllegalArgumentException("percent must be between 0 and 100");
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VastOffset) {
            VastOffset vastOffset = (VastOffset) obj;
            // Double.compare treats -0.0 and 0.0 as different. Since -0.0 passes the >= 0.0 check,
            // parse("-0%") is not equal to parse("0%").
            if (this.kind == vastOffset.kind && this.timeMs == vastOffset.timeMs && Double.compare(this.percent, vastOffset.percent) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Long lValueOf = Long.valueOf(this.timeMs);
        Double dValueOf = Double.valueOf(this.percent);
        return Objects.hash(this.kind, lValueOf, dValueOf);
    }

    @Override
    public final String toString() {
        if (this.kind == Kind.TIME) {
            long total = this.timeMs;
            // For example, 3723456 ms gives 1 h, 2 min, 3 s and 456 ms, printed as 01:02:03.456.
            // Hours do not wrap, so 100 hours print as 100.
            long hours = total / 3600000;
            long minutes = (total / 60000) % 60;
            long seconds = (total / 1000) % 60;
            long millis = total % 1000;
            Locale locale = Locale.US;
            return String.format(locale, "%02d:%02d:%02d.%03d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds), Long.valueOf(millis));
        }
        Locale locale2 = Locale.US;
        // Uses Double's default text, so 25 prints as "25.0%", which parse reads back as 25.0.
        return this.percent + "%";
    }
}
