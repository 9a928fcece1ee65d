/*
 * Validates URI text in parse, keeping the trimmed string and its lowercased scheme. Equality uses
 * the string alone, and toString keeps the value out of printed output.
 */
package com.melmerel.sdk.vast;

import java.util.Locale;
import java.util.Objects;

public final class VastActionUri {

    public final String value;

    public final String scheme;

    public VastActionUri(String value, String scheme) {
        this.value = value;
        this.scheme = scheme;
    }

    // Accepts only URIs without whitespace, control characters or backslashes and with a valid scheme.
    public static VastActionUri parse(String text) {
        if (text == null) {
            return null;
        }
        String strTrim = text.trim();
        if (strTrim.isEmpty()) {
            return null;
        }
        for (int i = 0; i < strTrim.length(); i++) {
            char cCharAt = strTrim.charAt(i);
            // The check c <= ' ' rejects space and every control character from 0 to 31, and 127
            // is DEL.
            if (Character.isWhitespace(cCharAt) || cCharAt <= ' ' || cCharAt == 127 || cCharAt == '\\') {
                return null;
            }
        }
        // The value 58 is ':'. An index of 0 means an empty scheme and -1 means there is no colon;
        // both are rejected.
        int iIndexOf = strTrim.indexOf(58);
        if (iIndexOf <= 0) {
            return null;
        }
        // Locale.US keeps lowercasing independent of the default locale; for example, "HTTPS:x"
        // yields scheme "https".
        String lowerCase = strTrim.substring(0, iIndexOf).toLowerCase(Locale.US);
        // The scheme must begin with a letter, so "1ab:x" returns null.
        if (lowerCase.matches("[a-z][a-z0-9+.-]*")) {
            return new VastActionUri(strTrim, lowerCase);
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The comparison is exact on the full value, so "HTTP:x" and "http:x" differ even though
        // both have scheme "http".
        return (obj instanceof VastActionUri) && this.value.equals(((VastActionUri) obj).value);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.value);
    }

    @Override
    public final String toString() {
        // Printing an instance never shows the URI itself.
        return "VastActionUri{redacted}";
    }
}
