/*
 * Checked parse error with a code narrowed to byte and an unmodifiable copy of the issues. Codes
 * above 127 wrap; for example, 200 is stored as -56.
 */
package com.melmerel.sdk.vast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VastParseException extends Exception {

    public final byte code;

    public final List issues;

    public VastParseException(String message, int code, Exception cause, List issues) {
        super(message, cause);
        this.code = (byte) code;
        this.issues = Collections.unmodifiableList(new ArrayList(issues));
    }
}
