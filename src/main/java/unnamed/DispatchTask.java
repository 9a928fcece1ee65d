/*
 * Runnable that stores a target, a byte value and an argument, and when run makes one of two calls
 * chosen by kind. Kind 0 calls b on the DeviceProfileWriter's b field, passing the value and the
 * argument. Any other kind calls l0 on the DRM listener, passing the dispatcher's a and b fields
 * and the value.
 */
package unnamed;

import androidx.profileinstaller.DeviceProfileWriter;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

public final class DispatchTask implements Runnable {
   public final byte kind;
   public final Object target;
   public final byte value;
   public final Object argument;

   public DispatchTask(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int value) {
      this.kind = 1;
      this.target = dispatcher;
      this.argument = listener;
      // The int is narrowed to a byte, so values outside -128..127 wrap. For example, 200 is
      // stored as -56. The other constructor does the same.
      this.value = (byte)value;
   }

   public DispatchTask(DeviceProfileWriter writer, int value, Object argument) {
      this.kind = 0;
      this.target = writer;
      this.value = (byte)value;
      this.argument = argument;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      byte value = this.value;
      Object argument = this.argument;
      Object target = this.target;
      switch(kind) {
      case 0:
         ((DeviceProfileWriter)target).b.b(value, argument);
         return;
      default:
         DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher)target;
         DrmSessionEventListener listener = (DrmSessionEventListener)argument;
         int windowIndex = dispatcher.a;
         MediaSource.MediaPeriodId periodId = dispatcher.b;
         listener.l0(windowIndex, periodId, value);
      }
   }
}
