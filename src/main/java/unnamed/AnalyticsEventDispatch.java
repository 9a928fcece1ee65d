/*
 * Wraps one analytics event as an ExoPlayer ListenerSet.Event so that a listener set can deliver
 * it to each registered AnalyticsListener. The event time is captured at construction. The kind
 * byte picks the single listener callback that receives it: kinds 0 to 4 each map to their own
 * callback, and every other value goes to the last one.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventDispatch implements ListenerSet.Event {
   // selects which listener callback is invoked
   public final byte kind;
   public final AnalyticsListener.EventTime eventTime;

   public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, byte kind) {
      this.kind = kind;
      this.eventTime = eventTime;
   }

   public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, DecoderCounters counters, byte kind) {
      this.kind = kind;
      this.eventTime = eventTime;
   }

   @Override
   public final void invoke(Object listenerObject) {
      byte kind = this.kind;
      AnalyticsListener.EventTime eventTime = this.eventTime;
      // The set hands listeners over as Object, so this cast expects every registered listener to
      // be an AnalyticsListener; anything else throws ClassCastException.
      AnalyticsListener listener = (AnalyticsListener)listenerObject;
      switch(kind) {
      case 0:
         listener.u(eventTime);
         return;
      case 1:
         listener.a(eventTime);
         return;
      case 2:
         listener.x(eventTime);
         return;
      case 3:
         listener.A(eventTime);
         return;
      case 4:
         listener.F(eventTime);
         return;
      // Kind 5, any larger value and any negative value all reach this callback.
      default:
         listener.e(eventTime);
      }
   }
}
