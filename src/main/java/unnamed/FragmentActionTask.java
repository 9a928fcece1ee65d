/*
 * Calls one of four Fragment methods on the stored fragment with the stored bundle, choosing the
 * method by kind.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class FragmentActionTask implements Runnable {
   public final byte kind;
   public final Fragment fragment;
   public final Bundle bundle;

   public FragmentActionTask(Fragment fragment, Bundle bundle, byte kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.bundle = bundle;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      Bundle bundle = this.bundle;
      Fragment fragment = this.fragment;
      switch(kind) {
      case 0:
         fragment.R(bundle);
         return;
      case 1:
         fragment.H(bundle);
         return;
      case 2:
         fragment.V(bundle);
         return;
      default:
         // Every kind above 2, and any negative kind, ends up here. Unlike the other cases, this
         // call passes the fragment's own r0 field before the bundle.
         fragment.U(fragment.r0, bundle);
      }
   }
}
