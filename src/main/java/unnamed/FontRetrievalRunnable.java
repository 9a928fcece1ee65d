/*
 * Runnable that hands a stored code to the font callback's b method. The int given to the
 * constructor is narrowed to a byte, so 300 becomes 44 and 200 becomes -56.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

public final class FontRetrievalRunnable implements Runnable {
    public final ResourcesCompat.FontCallback callback;
    public final byte code;

    public FontRetrievalRunnable(ResourcesCompat.FontCallback fontCallback, int i) {
        this.callback = fontCallback;
        this.code = (byte) i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.b(this.code);
    }
}
