/*
 * Moves one lifecycle observer step by step toward its registry's h state, dispatching the
 * matching lifecycle event at each step. Type 0 walks the observer's state down and any other type
 * walks it up; the function is applied to one observer-map entry whose key is the observer and
 * whose value is its ObserverWithState. Each walk stops early when the registry's f flag is set or
 * when lifecycleRegistry.b.a.a rejects the observer, and then returns Unit.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class LifecycleSyncFunction implements Function1 {
    public final byte type;
    public final LifecycleOwner owner;
    public final LifecycleRegistry registry;

    public LifecycleSyncFunction(LifecycleRegistry registry, LifecycleOwner lifecycleOwner, byte type) {
        this.type = type;
        this.registry = registry;
        this.owner = lifecycleOwner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // invoke only forwards to c, so both give the same result for the same entry.
        return c(argument);
    }

    public final Object c(Object argument) {
        byte type = this.type;
        Unit unit = Unit.a;
        LifecycleOwner lifecycleOwner = this.owner;
        LifecycleRegistry lifecycleRegistry = this.registry;
        Map.Entry entry = (Map.Entry) argument;
        switch (type) {
            case 0:
                // getClass throws NullPointerException on a null entry before any cast is
                // attempted.
                entry.getClass();
                LifecycleObserver downObserver = (LifecycleObserver) entry.getKey();
                LifecycleRegistry.ObserverWithState downObserverState = (LifecycleRegistry.ObserverWithState) entry.getValue();
                // Loops while the observer's state comes after the registry's h state in enum
                // order and f is false, dispatching one event per pass.
                while (downObserverState.a.compareTo(lifecycleRegistry.h) > 0 && !lifecycleRegistry.f) {
                    // If lifecycleRegistry.b.a.a rejects the observer, the walk ends with Unit and
                    // no further event is sent to it.
                    if (!lifecycleRegistry.b.a.a(downObserver)) {
                        return unit;
                    }
                    Lifecycle.Event.Companion companion = Lifecycle.Event.Companion;
                    Lifecycle.State state = downObserverState.a;
                    companion.getClass();
                    int downOrdinal = state.ordinal();
                    Lifecycle.Event downEvent = null;
                    // Ordinals follow Lifecycle.State order (DESTROYED, INITIALIZED, CREATED,
                    // STARTED, RESUMED): RESUMED (4) steps down with ON_PAUSE, STARTED (3) with
                    // ON_STOP and CREATED (2) with ON_DESTROY, while DESTROYED and INITIALIZED
                    // have no downward event.
                    if (downOrdinal == 2) {
                        downEvent = Lifecycle.Event.ON_DESTROY;
                    } else if (downOrdinal == 3) {
                        downEvent = Lifecycle.Event.ON_STOP;
                    } else if (downOrdinal == 4) {
                        downEvent = Lifecycle.Event.ON_PAUSE;
                    }
                    // A state with no downward event is reported through ErrorHelper.stateError,
                    // and the walk returns null instead of Unit.
                    if (downEvent == null) {
                        ErrorHelper.stateError(downObserverState.a, "no event down from ");
                        return null;
                    }
                    // g gets a value before the dispatch and is handed to CollectionsKt.H right
                    // after it, so these two steps bracket every event sent.
                    lifecycleRegistry.g.add(downEvent.c());
                    downObserverState.a(lifecycleOwner, downEvent);
                    CollectionsKt.H(lifecycleRegistry.g);
                }
                return unit;
            default:
                entry.getClass();
                LifecycleObserver upObserver = (LifecycleObserver) entry.getKey();
                LifecycleRegistry.ObserverWithState upObserverState = (LifecycleRegistry.ObserverWithState) entry.getValue();
                // Mirror of the downward walk: loops while the observer's state comes before the
                // registry's h state, e.g. an observer at CREATED under a registry at RESUMED is
                // sent ON_START next.
                while (upObserverState.a.compareTo(lifecycleRegistry.h) < 0 && !lifecycleRegistry.f) {
                    if (!lifecycleRegistry.b.a.a(upObserver)) {
                        return unit;
                    }
                    // Unlike the downward walk, the observer's current state itself, not a value
                    // taken from the event, is added to g before dispatch.
                    lifecycleRegistry.g.add(upObserverState.a);
                    Lifecycle.Event.Companion upCompanion = Lifecycle.Event.Companion;
                    Lifecycle.State upState = upObserverState.a;
                    upCompanion.getClass();
                    int ordinal = upState.ordinal();
                    Lifecycle.Event upEvent = null;
                    // INITIALIZED (1) steps up with ON_CREATE, CREATED (2) with ON_START and
                    // STARTED (3) with ON_RESUME; RESUMED and DESTROYED have no upward event.
                    if (ordinal == 1) {
                        upEvent = Lifecycle.Event.ON_CREATE;
                    } else if (ordinal == 2) {
                        upEvent = Lifecycle.Event.ON_START;
                    } else if (ordinal == 3) {
                        upEvent = Lifecycle.Event.ON_RESUME;
                    }
                    if (upEvent == null) {
                        // As in the downward walk, a state without an upward event is reported and
                        // the walk returns null.
                        ErrorHelper.stateError(upObserverState.a, "no event up from ");
                        return null;
                    }
                    upObserverState.a(lifecycleOwner, upEvent);
                    CollectionsKt.H(lifecycleRegistry.g);
                }
                return unit;
        }
    }
}
