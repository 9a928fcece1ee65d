/*
 * Guava predicate that rejects nulls. Kind 0 checks that the object, cast to String, is non-null,
 * and any other kind checks that a Map.Entry's key is non-null.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NonNullPredicate implements Predicate {
    public final byte kind;

    public NonNullPredicate(byte kind) {
        this.kind = kind;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        return this.kind != 0 ? ((Map.Entry) obj).getKey() != null : ((String) obj) != null;
    }
}
