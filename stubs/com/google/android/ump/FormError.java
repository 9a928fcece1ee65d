/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which no served registry has: only the members this app calls. It reaches no consent service and has no consent form. */
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
