/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia), which no served registry has: only the members this app calls. It delivers no ad: every ads request ends in a no-fill error. */
package com.google.ads.interactivemedia.v3.api.player;

/** The player the SDK drives; this stand-in never loads an ad into it. */
public interface VideoAdPlayer {
    void loadAd(AdMediaInfo info);

    void playAd(AdMediaInfo info);

    void pauseAd(AdMediaInfo info);

    void stopAd(AdMediaInfo info);

    void release();

    void addCallback(VideoAdPlayerCallback callback);

    void removeCallback(VideoAdPlayerCallback callback);

    VideoProgressUpdate getAdProgress();

    interface VideoAdPlayerCallback {
        void onPlay(AdMediaInfo info);

        void onPause(AdMediaInfo info);

        void onEnded(AdMediaInfo info);

        void onError(AdMediaInfo info);

        void onContentComplete();
    }
}
