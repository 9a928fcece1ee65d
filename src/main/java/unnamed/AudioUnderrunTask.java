/*
 * Holds three numbers and a dispatcher, and when run hands the numbers unchanged to the listener
 * stored in the dispatcher's b field, by calling its E method.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioUnderrunTask implements Runnable {
   public final AudioRendererEventListener.EventDispatcher dispatcher;
   public final int bufferSize;
   public final long bufferSizeMs;
   public final long elapsedMs;

   public AudioUnderrunTask(AudioRendererEventListener.EventDispatcher dispatcher, int bufferSize, long bufferSizeMs, long elapsedMs) {
      this.dispatcher = dispatcher;
      this.bufferSize = bufferSize;
      this.bufferSizeMs = bufferSizeMs;
      this.elapsedMs = elapsedMs;
   }

   @Override
   public final void run() {
      AudioRendererEventListener listener = this.dispatcher.b;
      int sdkInt = Util.a;
      // The arguments go in constructor order: bufferSize, then bufferSizeMs, then elapsedMs.
      listener.E(this.bufferSize, this.bufferSizeMs, this.elapsedMs);
   }
}
