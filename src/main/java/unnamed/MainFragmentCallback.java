/*
 * Deferred action that turns on one casting protocol in a MainBasicFragment: kind 0 enables DLNA,
 * kind 1 AirPlay, and any other kind casting. Every path returns the same Unit, so callers cannot
 * tell a skipped call from an applied one.
 */
package unnamed;

import com.tv.casttv.ui.fragment.MainBasicFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainFragmentCallback implements Function0 {
   // selects which of the bodies below runs
   public final byte kind;
   public final MainBasicFragment fragment;

   public MainFragmentCallback(MainBasicFragment fragment, byte kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      MainBasicFragment fragment = this.fragment;
      Unit unit = Unit.INSTANCE;
      switch(kind) {
      case 0:
         // Nothing is enabled unless the fragment is still added and bound; otherwise the call
         // does nothing.
         if(fragment.isAdded() && fragment.binding != null) {
            fragment.setDlnaEnabled(true);
            return unit;
         }
         break;
      case 1:
         // This is the same guard as the DLNA branch; a fragment that was removed before the
         // callback ran is not touched.
         if(fragment.isAdded() && fragment.binding != null) {
            fragment.setAirplayEnabled(true);
            return unit;
         }
         break;
      default:
         if(fragment.isAdded() && fragment.binding != null) {
            // Any kind other than 0 and 1, including negative values, enables casting.
            fragment.setCastEnabled(true);
            return unit;
         }
      }

      // This line is reached only when the guard fails; it returns the same Unit that a successful
      // call returns.
      return unit;
   }
}
