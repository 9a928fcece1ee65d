/*
 * Receives transport commands: play at a speed, seek, load a URI with metadata, stop and pause.
 */
package com.telrozo.dlna_dmr.iml;

public interface AVTransEventListener {
    void play(String speed);

    void seek(String unit, String position);

    void setAVTransportURI(String currentURI, String currentURIMetaData, String mediaType, String mediaTitle);

    void stop();

    void pause();
}
