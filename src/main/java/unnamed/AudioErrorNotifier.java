/*
 * Runnable that carries an exception to the listener of an audio event dispatcher when it runs;
 * the byte mode picks which of two listener methods receives it.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class AudioErrorNotifier implements Runnable {
    public final byte mode;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception exception;

    public AudioErrorNotifier(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exception, byte mode) {
        this.mode = mode;
        this.dispatcher = eventDispatcher;
        this.exception = exception;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        Exception exception = this.exception;
        // Only mode 0 calls D; every other mode value, not just 1, falls through to n.
        switch (mode) {
            case 0:
                eventDispatcher.listener.D(exception);
                return;
            default:
                eventDispatcher.listener.n(exception);
                return;
        }
    }
}
