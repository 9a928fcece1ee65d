/*
 * Function0 that returns the result of f() on the first KType in the list. Both modes run the same
 * code.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.internal.SerializerCache;

public final class SerializerTypeSupplier implements Function0 {

    public final byte mode;

    public final List types;

    public SerializerTypeSupplier(List list, byte mode) {
        this.mode = mode;
        this.types = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SerializerCache cache = SerializersCacheKt.a;
                // An empty list throws IndexOutOfBoundsException, and a first entry that is not a
                // KType throws ClassCastException.
                return ((KType) this.types.get(0)).f();
            default:
                SerializerCache defaultCache = SerializersCacheKt.a;
                return ((KType) this.types.get(0)).f();
        }
    }
}
