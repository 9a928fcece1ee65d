/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia), which no served registry has: only the members this app calls. It delivers no ad: every ads request ends in a no-fill error. */
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void start();

    void destroy();
}
