/*
 * Supplies one of three values chosen by kind, creating a new object on every get call.
 */
package unnamed;

import android.util.Base64;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;
import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

public final class DefaultSupplier implements Supplier {
   public final byte kind;

   public DefaultSupplier(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      Object result;
      switch(this.kind) {
      case 0:
         Supplier executorSupplier = DataSourceBitmapLoader.a;
         // Each call wraps a new single-thread executor, so callers never share one.
         result = MoreExecutors.b(Executors.newSingleThreadExecutor());
         break;
      case 1:
         byte[] randomBytes = new byte[12];
         DefaultPlaybackSessionManager.i.nextBytes(randomBytes);
         // Flag 10 is URL_SAFE (8) plus NO_WRAP (2). Twelve bytes divide evenly by three, so the
         // result is always 16 characters with no padding.
         result = Base64.encodeToString(randomBytes, 10);
         break;
      default:
         // Any kind other than 0 or 1 lands here.
         result = new DefaultLoadControl();
      }

      return result;
   }
}
