package unnamed;

import com.melmerel.sdk.resolve.SourceCancellationToken;
import com.melmerel.sdk.resolve.VastCancellationToken;

/**
 * Registration of one callback on a VastCancellationSource. close takes the callback off the
 * source, so it no longer runs on a later cancel; closing again does nothing.
 */
public final class SourceRegistration implements VastCancellationToken.Registration {
    public final SourceCancellationToken token;
    public final Runnable callback;

    public SourceRegistration(SourceCancellationToken token, Runnable callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void close() {
        synchronized (token.source.lock) {
            token.source.callbacks.remove(callback);
        }
    }
}
