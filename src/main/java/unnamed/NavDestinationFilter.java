/*
 * Kotlin predicate over NavDestination values that answers true only when the destination's I.e
 * key is absent from the controller's m map.
 */
package unnamed;

import androidx.navigation.NavDestination;
import androidx.navigation.internal.NavControllerImpl;

import kotlin.jvm.functions.Function1;

public final class NavDestinationFilter implements Function1 {
   public final byte kind;
   public final NavControllerImpl navController;

   public NavDestinationFilter(NavControllerImpl navController, byte kind) {
      this.kind = kind;
      this.navController = navController;
   }

   @Override
   public final Object invoke(Object param) {
      return c(param);
   }

   public final Object c(Object param) {
      NavControllerImpl navController = this.navController;
      // A non-NavDestination argument throws ClassCastException here.
      NavDestination destination = (NavDestination)param;
      boolean containsKey;
      // Both kinds run the same test, so kind does not change the result.
      switch(this.kind) {
      case 0:
         // getClass throws NullPointerException for a null destination.
         destination.getClass();
         containsKey = navController.m.containsKey(destination.I.e);
         break;
      default:
         destination.getClass();
         containsKey = navController.m.containsKey(destination.I.e);
         break;
      }

      // The negated lookup is returned as a boxed Boolean.
      return !containsKey;
   }
}
