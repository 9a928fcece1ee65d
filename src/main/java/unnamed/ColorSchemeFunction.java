/*
 * A Function whose variant byte picks, for a DynamicScheme argument, whether apply returns null,
 * returns MaterialDynamicColors.c(), or throws. The argument is cast before the switch. A
 * non-DynamicScheme argument therefore fails with ClassCastException for every variant.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class ColorSchemeFunction implements Function {
    /**
     * Selects the case in apply; values above 28 fall to the default case.
     */
    public final byte variant;

    /**
     * The MaterialDynamicColors argument is not stored; only the variant is kept.
     */
    public ColorSchemeFunction(MaterialDynamicColors materialDynamicColors, byte variant) {
        this.variant = variant;
    }

    public ColorSchemeFunction(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object object) {
        byte variant = this.variant;
        // Variants 0, 2, 5, 7, 10, 12, 17, 19, 21 and 28 throw NullPointerException without
        // reading the scheme. Variants 4, 15, 23, 24 and 26 call getClass first and then throw.
        // The rest, except 8, call getClass and return null.
        DynamicScheme dynamicScheme = (DynamicScheme) object;
        switch (variant) {
            case 0:
                throw null;
            case 1:
                dynamicScheme.getClass();
                return null;
            case 2:
                throw null;
            case 3:
                dynamicScheme.getClass();
                return null;
            case 4:
                dynamicScheme.getClass();
                throw null;
            case 5:
                throw null;
            case 6:
                dynamicScheme.getClass();
                return null;
            case 7:
                throw null;
            case 8:
                // This is the only case that returns a non-null value, and the only one that never
                // calls getClass on the scheme, so a null scheme does not fail here.
                return MaterialDynamicColors.c();
            case 9:
                dynamicScheme.getClass();
                return null;
            case 10:
                throw null;
            case 11:
                dynamicScheme.getClass();
                return null;
            case 12:
                throw null;
            case 13:
                dynamicScheme.getClass();
                return null;
            case 14:
                dynamicScheme.getClass();
                return null;
            case 15:
                dynamicScheme.getClass();
                throw null;
            case 16:
                dynamicScheme.getClass();
                return null;
            case 17:
                throw null;
            case 18:
                dynamicScheme.getClass();
                return null;
            case 19:
                throw null;
            case 20:
                dynamicScheme.getClass();
                return null;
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
                throw null;
            case 25:
                dynamicScheme.getClass();
                return null;
            case 26:
                dynamicScheme.getClass();
                throw null;
            case 27:
                dynamicScheme.getClass();
                return null;
            case 28:
                throw null;
            // The getClass call throws NullPointerException for a null scheme before null is
            // returned.
            default:
                dynamicScheme.getClass();
                return null;
        }
    }
}
