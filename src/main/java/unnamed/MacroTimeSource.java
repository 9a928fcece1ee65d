/*
 * Gives the VAST macro replacer a fixed time: getTimeMillis returns the millisecond value captured
 * at construction on every call, so repeated expansions see the same timestamp.
 */
package unnamed;

import com.melmerel.sdk.macro.VastMacroReplacer;

public final class MacroTimeSource implements VastMacroReplacer.TimeSource {
    public final long timeMillis;

    public MacroTimeSource(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    @Override // com.melmerel.sdk.macro.VastMacroReplacer.TimeSource
    public final long getTimeMillis() {
        return this.timeMillis;
    }
}
