/*
 * Tests whether a File exists on disk; any other argument type fails the cast with
 * ClassCastException, and null throws NullPointerException.
 */
package unnamed;

import java.io.File;
import java.util.function.Predicate;

public final class FileExistsPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object t) {
        return ((File) t).exists();
    }
}
