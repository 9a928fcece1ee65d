/*
 * Acts as a predicate over argument names for a NavDeepLink. It returns true when the given name
 * is absent from the collection returned by the deep link's b(), and both kinds do the same
 * lookup.
 */
package unnamed;

import androidx.navigation.NavDeepLink;

import kotlin.jvm.functions.Function1;

public final class DeepLinkFilter implements Function1 {
   // selects which of the bodies below runs
   public final byte kind;
   public final NavDeepLink deepLink;

   public DeepLinkFilter(NavDeepLink deepLink, byte kind) {
      this.kind = kind;
      this.deepLink = deepLink;
   }

   @Override
   public final Object invoke(Object argument) {
      byte kind = this.kind;
      NavDeepLink deepLink = this.deepLink;
      String name = (String)argument;
      boolean contains;
      switch(kind) {
      case 0:
         // getClass acts as a null check: a null name throws NullPointerException before the
         // lookup.
         name.getClass();
         contains = deepLink.b().contains(name);
         break;
      default:
         name.getClass();
         contains = deepLink.b().contains(name);
      }

      // XOR with true negates the lookup, so a name that is found yields false.
      return Boolean.valueOf(contains ^ true);
   }
}
