/*
 * Supplies a fixed cache-buster number to the VAST macro replacer: every call to nextCacheBuster
 * returns the value given at construction.
 */
package unnamed;

import com.melmerel.sdk.macro.VastMacroReplacer;

public final class CacheBusterValue implements VastMacroReplacer.CacheBusterSource {
    public final int value;

    public CacheBusterValue(int value) {
        this.value = value;
    }

    @Override // com.melmerel.sdk.macro.VastMacroReplacer.CacheBusterSource
    public final int nextCacheBuster() {
        return this.value;
    }
}
