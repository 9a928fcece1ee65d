/*
 * A no-argument Kotlin function bound to one NavController, whose byte type, fixed at
 * construction, picks the work done each time it is invoked.
 */
package unnamed;

import androidx.navigation.NavController;
import androidx.navigation.NavInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavControllerAction implements Function0 {

    public final byte type;
    public final NavController navController;

    public NavControllerAction(NavController navController2, byte b) {
        this.type = b;
        this.navController = navController2;
    }

    @Override
    public final Object invoke() {
        NavController navController2 = this.navController;
        // Type 0 refreshes the back-press callback; any other type builds a NavInflater.
        switch (this.type) {
            case 0:
                // h receives true only when g is set and a() returns more than 1; with a() of 1 it
                // receives false.
                navController2.f.h(navController2.g && navController2.a() > 1);
                return Unit.INSTANCE;
            default:
                // Built from the controller's a and b.t, and a new inflater is returned on each
                // call.
                return new NavInflater(navController2.a, navController2.b.t);
        }
    }
}
