/*
 * Function over a DynamicScheme whose behaviour is picked by a byte kind from 0 to 28. Kind 5
 * returns MaterialDynamicColors.c() and ignores the scheme; every other kind either null-checks
 * the scheme and returns null, or throws.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicSchemeMapper implements Function {
    public final byte kind;

    public DynamicSchemeMapper(byte b) {
        this.kind = b;
    }

    public DynamicSchemeMapper(MaterialDynamicColors materialDynamicColors, byte b) {
        this.kind = b;
    }

    /**
     * The cast runs before the switch, so a non-DynamicScheme argument throws ClassCastException
     * for every kind, kind 5 included.
     */
    public final Object apply(Object obj) {
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        switch (this.kind) {
            case 0:
                // In Java, throw null raises a NullPointerException, so this kind never returns
                // normally.
                throw null;
            case 1:
                // getClass() serves as a null check: a null scheme throws NullPointerException
                // here instead of yielding null.
                dynamicScheme.getClass();
                return null;
            case 2:
                throw null;
            case 3:
                dynamicScheme.getClass();
                return null;
            case 4:
                throw null;
            case 5:
                // The only branch that returns a value from MaterialDynamicColors; it does not
                // read the scheme.
                return MaterialDynamicColors.c();
            case 6:
                dynamicScheme.getClass();
                return null;
            case 7:
                dynamicScheme.getClass();
                throw null;
            case 8:
                dynamicScheme.getClass();
                return null;
            case 9:
                dynamicScheme.getClass();
                throw null;
            case 10:
                dynamicScheme.getClass();
                return null;
            case 11:
                dynamicScheme.getClass();
                return null;
            case 12:
                throw null;
            case 13:
                dynamicScheme.getClass();
                return null;
            case 14:
                throw null;
            case 15:
                dynamicScheme.getClass();
                return null;
            case 16:
                throw null;
            case 17:
                dynamicScheme.getClass();
                return null;
            case 18:
                throw null;
            case 19:
                dynamicScheme.getClass();
                return null;
            case 20:
                throw null;
            case 21:
                throw null;
            case 22:
                dynamicScheme.getClass();
                return null;
            case 23:
                dynamicScheme.getClass();
                throw null;
            case 24:
                dynamicScheme.getClass();
                return null;
            case 25:
                throw null;
            case 26:
                dynamicScheme.getClass();
                return null;
            case 27:
                throw null;
            case 28:
                dynamicScheme.getClass();
                return null;
            // Kinds above 28 and negative byte values land here and throw NullPointerException.
            default:
                throw null;
        }
    }
}
