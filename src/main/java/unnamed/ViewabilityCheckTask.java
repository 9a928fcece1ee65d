/*
 * Runnable that drives an AndroidVastViewabilityTracker's checks through its impressionSent flag,
 * its tracking flag and the handler that runs its checkRunnable. Any kind other than 0 and 1
 * starts the checks by posting checkRunnable. Kind 1 stops them. Kind 0 stops them only when
 * tracking is off, and then reports a final viewability to the playback controller.
 */
package unnamed;

import com.melmerel.sdk.player.AndroidVastViewabilityTracker;
import com.melmerel.sdk.player.VastViewability;

public final class ViewabilityCheckTask implements Runnable {
   // selects which of the bodies below runs
   public final byte kind;
   public final AndroidVastViewabilityTracker tracker;

   public ViewabilityCheckTask(AndroidVastViewabilityTracker tracker, byte kind) {
      this.kind = kind;
      this.tracker = tracker;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      AndroidVastViewabilityTracker tracker = this.tracker;
      switch(kind) {
      case 0:
         // This kind acts only while tracking is off; while tracking is on it does nothing.
         if(!tracker.tracking) {
            tracker.impressionSent = false;
            tracker.handler.removeCallbacks(tracker.checkRunnable);
            VastViewability viewability;
            // wasViewable true maps to NOT_VIEWABLE, and false maps to UNDETERMINED.
            if(tracker.wasViewable) {
               viewability = VastViewability.NOT_VIEWABLE;
            } else {
               viewability = VastViewability.UNDETERMINED;
            }

            VastViewability reported = viewability;
            // The controller's boolean answer becomes the new tracking flag, which decides whether
            // later kind 0 runs act again.
            tracker.tracking = tracker.playbackController.reportViewability(reported);
            return;
         }
         break;
      case 1:
         tracker.impressionSent = false;
         // removeCallbacks drops a pending checkRunnable that has not run yet; one that is already
         // running still finishes.
         tracker.handler.removeCallbacks(tracker.checkRunnable);
         return;
      default:
         // Both flags must be false, so repeated starts post checkRunnable only once until a stop
         // clears impressionSent.
         if(!tracker.impressionSent && !tracker.tracking) {
            tracker.impressionSent = true;
            tracker.handler.post(tracker.checkRunnable);
            return;
         }
      }

   }
}
