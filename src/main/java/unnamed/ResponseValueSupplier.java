/*
 * Lazy supplier over a cached response: kind 0 yields its CacheControl, and any other kind yields
 * its parsed Content-Type media type or null.
 */
package unnamed;

import coil.network.CacheResponse;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

import okhttp3.CacheControl;
import okhttp3.MediaType;

public final class ResponseValueSupplier implements Function0 {
    public final byte kind;
    public final CacheResponse response;

    public ResponseValueSupplier(CacheResponse cacheResponse, byte b) {
        this.kind = b;
        this.response = cacheResponse;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Delegates to d(). No result is cached, so every call parses again.
        return d();
    }

    public final Object d() {
        switch (this.kind) {
            case 0:
                CacheControl ignoredControl = CacheControl.n;
                return CacheControl.Companion.a(this.response.f);
            default:
                // Stays null when the header is absent or MediaType rejects it, as with a value
                // that has no slash; no exception escapes.
                MediaType mediaType = null;
                String contentType = this.response.f.c("Content-Type");
                if (contentType != null) {
                    Pattern pattern = MediaType.b;
                    try {
                        mediaType = MediaType.Companion.a(contentType);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                return mediaType;
        }
    }
}
