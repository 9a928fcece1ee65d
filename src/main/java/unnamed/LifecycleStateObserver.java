/*
 * Reacts to lifecycle events for one of four owners, chosen by kind. Kind 0 cancels pending input
 * on a ComponentActivity's decor view when the activity stops. Kind 1 finds the back-stack entry
 * of a destroyed fragment and passes it to fragmentNavigator.b().b. Kind 2 writes each event's c()
 * value into a NavControllerImpl and into every entry it holds in f. Any other kind sets a
 * SavedStateRegistryImpl flag at ON_START and clears it at ON_STOP.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.internal.NavBackStackEntryImpl;
import androidx.navigation.internal.NavControllerImpl;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final byte kind;
    public final Object target;

    public LifecycleStateObserver(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void j(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        View decorView;
        Object next;
        switch (kind) {
            case 0 -> {
                ComponentActivity componentActivity = (ComponentActivity) target;
                int i = ComponentActivity.c0;
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = componentActivity.getWindow();
                    // peekDecorView returns null rather than creating the decor view, so a stop
                    // before the window has a decor does nothing.
                    if (window != null && (decorView = window.peekDecorView()) != null) {
                        decorView.cancelPendingInputEvents();
                    }
                }
            }

            case 1 -> {
                FragmentNavigator fragmentNavigator = (FragmentNavigator) target;
                // Only ON_DESTROY is handled, and the owner is then cast to Fragment, so this kind
                // must observe a fragment's lifecycle.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    Fragment fragment = (Fragment) lifecycleOwner;
                    next = null;
                    // Keeps the last matching entry.
                    for (Object item : (Iterable) fragmentNavigator.b().f.getValue()) {
                        if (((NavBackStackEntry) item).M.equals(fragment.i0)) {
                            next = item;
                        }
                    }

                    NavBackStackEntry navBackStackEntry = (NavBackStackEntry) next;
                    // When no entry's M equals the fragment's i0, nothing is logged and b is not
                    // called.
                    if (navBackStackEntry != null) {
                        // The verbose message is built only when FragmentNavigator.n() is true.
                        if (FragmentNavigator.n()) {
                            Log.v("FragmentNavigator",
                                    "Marking transition complete for entry " + navBackStackEntry + " due to fragment "
                                    + lifecycleOwner + " lifecycle reaching DESTROYED");
                        }
                        fragmentNavigator.b().b(navBackStackEntry);
                    }
                }
            }

            case 2 -> {
                NavControllerImpl navControllerImpl = (NavControllerImpl) target;
                // Runs for every event, not only selected ones, and stores event.c() even when c
                // is null.
                navControllerImpl.r = event.c();
                if (navControllerImpl.c != null) {
                    // The ArrayList that CollectionsKt.V returns for f is walked by index.
                    ArrayList entries = CollectionsKt.V(navControllerImpl.f);
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        NavBackStackEntry entry = (NavBackStackEntry) entries.get(i);
                        entry.getClass();
                        NavBackStackEntryImpl navBackStackEntryImpl = entry.O;
                        navBackStackEntryImpl.getClass();
                        // Both fields get the same event.c() value before c() is called on the
                        // entry's impl.
                        navBackStackEntryImpl.a.K = event.c();
                        navBackStackEntryImpl.d = event.c();
                        navBackStackEntryImpl.c();
                    }
                }
            }

            default -> {
                SavedStateRegistryImpl savedStateRegistryImpl = (SavedStateRegistryImpl) target;
                if (event == Lifecycle.Event.ON_START) {
                    // h is true from ON_START until ON_STOP; any other event, such as ON_RESUME,
                    // leaves it unchanged.
                    savedStateRegistryImpl.h = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    savedStateRegistryImpl.h = false;
                }
            }
        }
    }
}
