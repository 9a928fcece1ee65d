/*
 * Predicate over argument names that returns true when the bundle lacks the key. For a bundle
 * holding only "id", the name "id" gives false and "name" gives true. Both type values check the
 * same way; type 0 also reads the deep link's static pattern first.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.navigation.NavDeepLink;

import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class MissingArgumentPredicate implements Function1 {
    public final byte type;
    public final Bundle bundle;

    public MissingArgumentPredicate(Bundle bundle, byte b) {
        this.type = b;
        this.bundle = bundle;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean containsKey;
        byte b = this.type;
        BaseBundle baseBundle = this.bundle;
        // An argument that is not a String throws a ClassCastException.
        String str = (String) obj;
        switch (b) {
            case 0:
                Regex regex = NavDeepLink.q;
                containsKey = baseBundle.containsKey(str);
                break;
            default:
                containsKey = baseBundle.containsKey(str);
                break;
        }
        return Boolean.valueOf(!containsKey);
    }
}
