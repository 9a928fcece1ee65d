/*
 * Consumer that routes each accepted value by a byte kind fixed at construction: kinds 0 to 2 hand
 * a Typeface to a static method of the matching AppCompat button, edit text or text view, and any
 * other kind forwards a WindowLayoutInfo to a coroutine channel. The target's type must match the
 * kind, or the cast in accept throws ClassCastException.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.SendChannel;

public final class DispatchConsumer implements Consumer {
    public final byte kind;
    public final Object target;

    public DispatchConsumer(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AppCompatButton.a((AppCompatButton) this.target, (Typeface) obj);
                return;
            case 1:
                AppCompatEditText.a((AppCompatEditText) this.target, (Typeface) obj);
                return;
            case 2:
                AppCompatTextView.o((AppCompatTextView) this.target, (Typeface) obj);
                return;
            default:
                SendChannel channel = (BufferedChannel) this.target;
                WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
                // getClass() throws NullPointerException on a null layout info before anything
                // reaches the channel.
                windowLayoutInfo.getClass();
                channel.d(windowLayoutInfo);
                return;
        }
    }
}
