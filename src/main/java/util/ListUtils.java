/*
 * Makes a read-only snapshot of a list, so later changes to the source don't show through.
 */
package util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListUtils {

    public static List unmodifiableCopy(ArrayList list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
