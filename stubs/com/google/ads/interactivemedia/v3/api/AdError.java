/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia), which no served registry has: only the members this app calls. It delivers no ad: every ads request ends in a no-fill error. */
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {
    private final int errorCodeNumber;

    public AdError(int errorCodeNumber, String message) {
        super(message);
        this.errorCodeNumber = errorCodeNumber;
    }

    public int getErrorCodeNumber() { return errorCodeNumber; }
}
