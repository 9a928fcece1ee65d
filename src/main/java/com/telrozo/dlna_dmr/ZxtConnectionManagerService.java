package com.telrozo.dlna_dmr;

import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.model.ProtocolInfos;

/**
 * The renderer's ConnectionManager: a sink for video, audio and images over HTTP, no source.
 */
public class ZxtConnectionManagerService extends ConnectionManagerService {
    public ZxtConnectionManagerService() {
        super(new ProtocolInfos(), new ProtocolInfos("http-get:*:video/*:*,http-get:*:audio/*:*,http-get:*:image/*:*"));
    }
}
