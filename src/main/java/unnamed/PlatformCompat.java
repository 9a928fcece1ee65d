/*
 * Groups static helpers, most of them a single platform call: socket half-closes, MediaCodec
 * crypto patterns, the format locale, a positioned long click, service worker settings and
 * executor shutdown. Only the shutdown helper has logic: it shuts an executor down, waits until it
 * terminates and keeps the caller's interrupt status.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.webkit.ServiceWorkerController;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.common.util.concurrent.AbstractListeningExecutorService;

import java.io.IOException;
import java.nio.channels.SocketChannel;
import java.util.Locale;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class PlatformCompat {
   /**
    * Half-closes the socket: writing stops while reading stays open.
    */
   public static void shutdownOutput(SocketChannel channel) throws IOException {
      channel.shutdownOutput();
   }

   /**
    * The counts are in blocks: for example (1, 9) encrypts one block, skips nine, and repeats.
    */
   public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int encryptBlocks, int skipBlocks) {
      return new MediaCodec.CryptoInfo.Pattern(encryptBlocks, skipBlocks);
   }

   /**
    * The FORMAT category can differ from the display locale, and it governs number and date
    * formatting.
    */
   public static Locale formatLocale() {
      return Locale.getDefault(Locale.Category.FORMAT);
   }

   /**
    * performLongClick(x, y) places the long click at the given coordinates in the view.
    */
   public static void longClickView(BottomSheetDragHandleView view, float x, float y) {
      view.performLongClick(x, y);
   }

   public static void noOp() {
   }

   public static void requestServiceWorkerSettings(ServiceWorkerController controller) {
      controller.getServiceWorkerWebSettings();
   }

   // shuts the executor down and waits for it; the common pool is left alone on newer APIs
   public static void shutdownExecutor(AbstractListeningExecutorService service) {
      // SDK_INT > 23 means API 24 or later; on older versions even the common pool goes through
      // the shutdown below.
      if(Build.VERSION.SDK_INT > 23) {
         ForkJoinPool commonPool = ForkJoinPool.commonPool();
         if((Object)service == commonPool) {
            return;
         }
      }

      boolean terminated = service.isTerminated();
      if(!terminated) {
         service.shutdown();
         boolean interrupted = false;

         // Waits in one-day slices until the executor terminates; the first interrupt escalates to
         // shutdownNow, and later interrupts are absorbed without ending the wait.
         while(!terminated) {
            try {
               terminated = service.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
               if(!interrupted) {
                  service.shutdownNow();
                  interrupted = true;
               }
            }
         }

         // The interrupt status that the caught exception cleared is restored, so callers still
         // see it.
         if(interrupted) {
            Thread.currentThread().interrupt();
            return;
         }
      }

   }

   /**
    * Half-closes the reading side; the socket can still write.
    */
   public static void shutdownInput(SocketChannel channel) throws IOException {
      channel.shutdownInput();
   }
}
