/*
 * Fans each transport command out to every registered AVTransEventListener in insertion order,
 * then maps it onto the optional player listener. Play becomes start, pause stays pause, and both
 * stop and a new URI become stop. Seek reaches only the registered listeners and never the player
 * listener. One shared instance comes from getInstance.
 */
package com.telrozo.dlna_dmr.manager;

import com.telrozo.dlna_dmr.iml.AVTransEventListener;
import com.telrozo.dlna_dmr.iml.MediaPlayerEventListener;

import java.util.ArrayList;

public class DMREventManager implements AVTransEventListener {

    /**
     * Listeners are called in add order; adding the same listener twice makes it receive each
     * command twice.
     */
    public final ArrayList<AVTransEventListener> listeners = new ArrayList<>();
    /**
     * May be null; each command checks it after the listener loop.
     */
    public MediaPlayerEventListener playerListener;

    public final void addListener(AVTransEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void pause() {
        for (AVTransEventListener listener : listeners) {
            listener.pause();
        }
        if (playerListener != null) {
            playerListener.pause();
        }
    }

    @Override
    public final void play(String speed) {
        for (AVTransEventListener listener : listeners) {
            listener.play(speed);
        }
        if (playerListener != null) {
            playerListener.start();
        }
    }

    @Override
    public final void seek(String unit, String position) {
        for (AVTransEventListener listener : listeners) {
            listener.seek(unit, position);
        }
    }

    @Override
    public final void setAVTransportURI(String currentURI, String currentURIMetaData, String mediaType, String mediaTitle) {
        for (AVTransEventListener listener : listeners) {
            listener.setAVTransportURI(currentURI, currentURIMetaData, mediaType, mediaTitle);
        }
        // A new URI is loaded and waits for Play.
        if (playerListener != null) {
            playerListener.stop();
        }
    }

    @Override
    public final void stop() {
        for (AVTransEventListener listener : listeners) {
            listener.stop();
        }
        if (playerListener != null) {
            playerListener.stop();
        }
    }

    /**
     * The JVM initialises the holder class on first access, so the instance is built lazily and
     * only once.
     */
    public static DMREventManager getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static final DMREventManager instance = new DMREventManager();
    }
}
