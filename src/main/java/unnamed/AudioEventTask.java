/*
 * A Runnable that reports decoder counters to the audio renderer listener held by the dispatcher:
 * mode 0 passes them to the listener's b, and any other mode to its x.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;

public final class AudioEventTask implements Runnable {
    public final byte mode;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public AudioEventTask(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, byte b) {
        this.mode = b;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.b;
                int i = Util.a;
                audioRendererEventListener.b(this.counters);
                return;
            default:
                AudioRendererEventListener.EventDispatcher eventDispatcher2 = this.dispatcher;
                DecoderCounters decoderCounters = this.counters;
                // The empty synchronized block still takes and releases the counters' monitor, so
                // updates that other threads made under that lock are visible before the listener
                // reads them.
                synchronized (decoderCounters) {
                }
                AudioRendererEventListener audioRendererEventListener2 = eventDispatcher2.b;
                int i2 = Util.a;
                audioRendererEventListener2.x(decoderCounters);
                return;
        }
    }
}
