/*
 * Wraps a captured event time and format as a ListenerSet event, so the same values can be handed
 * to each AnalyticsListener the event is invoked with; the mode byte fixed at construction picks
 * which of two listener callbacks receives them.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventEmitter implements ListenerSet.Event<AnalyticsListener> {
    public AnalyticsEventEmitter(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, byte b) {
        this.mode = b;
        this.eventTime = eventTime;
        this.format = format;
    }

    public final byte mode;

    public final Format format;

    public final AnalyticsListener.EventTime eventTime;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(AnalyticsListener analyticsListener) {
        // Mode 0 goes to m; every other byte value, not just 1, falls through to E.
        switch (this.mode) {
            case 0:
                analyticsListener.m(this.eventTime, this.format);
                return;
            default:
                analyticsListener.E(this.eventTime, this.format);
                return;
        }
    }
}
