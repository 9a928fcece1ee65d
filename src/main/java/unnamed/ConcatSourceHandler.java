/*
 * Handler callback for a ConcatenatingMediaSource2: a message with code 0 clears the source's S
 * flag and then calls i0, and messages with any other code are consumed without action.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource2;

public final class ConcatSourceHandler implements Handler.Callback {
    public ConcatSourceHandler(ConcatenatingMediaSource2 concatenatingMediaSource2) {
        this.source = concatenatingMediaSource2;
    }

    public final ConcatenatingMediaSource2 source;

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what == 0) {
            ConcatenatingMediaSource2 concatenatingMediaSource2 = this.source;
            concatenatingMediaSource2.S = false;
            ConcatenatingMediaSource2.i0();
            throw null;
        }
        // Returning true marks the message as handled, so the Handler does not run its own
        // handleMessage for it.
        return true;
    }
}
