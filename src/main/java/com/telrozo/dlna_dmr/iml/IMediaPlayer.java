/*
 * Empty interface for a media player; it declares no methods.
 */
package com.telrozo.dlna_dmr.iml;

public interface IMediaPlayer {
}
