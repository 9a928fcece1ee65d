package com.melmerel.sdk.vast;

import java.util.Objects;

public final class VastUrl {
    public final String value;

    /**
     * Stores the value with no checks; only parse applies the rules.
     */
    public VastUrl(final String value) {
        this.value = value;
    }

    public static VastUrl parse(final String value) {
        if (value == null) {
            return null;
        }

        final var trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        for (var i = 0; i < trimmed.length(); i++) {
            final var current = trimmed.charAt(i);
            // Rejects tabs, newlines, other non-space whitespace, control characters, DEL and
            // backslashes anywhere in the text.
            if ((current != ' ' && Character.isWhitespace(current))
                    || current <= 0x1F
                    || current == 0x7F
                    || current == '\\') {
                return null;
            }
        }

        final var schemeEnd = trimmed.indexOf(':');
        // Catches both a missing colon (-1) and a colon at index 0.
        if (schemeEnd <= 0) {
            return null;
        }
        final var scheme = trimmed.substring(0, schemeEnd);
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        if (!trimmed.regionMatches(schemeEnd + 1, "//", 0, 2)) {
            return null;
        }

        // Adding 3 skips the colon and both slashes, so the host part runs up to the first '/',
        // '?' or '#', or to the end.
        final var authorityStart = schemeEnd + 3;
        var authorityEnd = trimmed.length();
        for (var i = authorityStart; i < trimmed.length(); i++) {
            final var current = trimmed.charAt(i);
            if (current == '/' || current == '?' || current == '#') {
                authorityEnd = i;
                break;
            }
        }
        if (authorityStart >= authorityEnd
                || trimmed.substring(authorityStart, authorityEnd).indexOf(' ') >= 0) {
            return null;
        }

        // Spaces can only remain after the host part, and each becomes %20.
        return new VastUrl(trimmed.replace(" ", "%20"));
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VastUrl vastUrl)) {
            return false;
        }
        return value.equals(vastUrl.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }

    @Override
    public String toString() {
        return "VastUrl{redacted}";
    }
}
