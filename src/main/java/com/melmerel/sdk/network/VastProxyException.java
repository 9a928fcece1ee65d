package com.melmerel.sdk.network;

import java.io.IOException;

/** SOCKS5 proxy failure tagged with a categorical reason. */
public final class VastProxyException extends IOException {
    /**
     * Fixed category of the failure, kept separate from the cause so callers can branch without
     * parsing messages.
     */
    public final VastProxyFailure.Reason reason;

    public VastProxyException(VastProxyFailure.Reason reason, IOException cause) {
        // The message is fixed for every reason; the underlying IOException is kept as the cause.
        super("SOCKS5 \u4ee3\u7406\u8fde\u63a5\u5931\u8d25", cause);
        this.reason = reason;
    }
}
