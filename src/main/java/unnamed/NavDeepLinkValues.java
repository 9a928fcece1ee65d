/*
 * Lazily derived values for a NavDeepLink, one per mode byte. Modes 0, 5 and the default compile
 * Regex objects from the link's pattern strings. Mode 1 tests the link's a string with v. Mode 2
 * splits the URI fragment of a into a list and a built string. Modes 3 and 4 return the first or
 * second part of the Pair held by j_2.
 */
package unnamed;

import android.net.Uri;

import androidx.navigation.NavDeepLink;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class NavDeepLinkValues implements Function0<Object> {
    public NavDeepLinkValues(NavDeepLink navDeepLink, byte b) {
        this.mode = b;
        this.link = navDeepLink;
    }

    public final byte mode;

    public final NavDeepLink link;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Shared fallbacks: a branch with nothing to work from returns null, and mode 1 returns
        // false.
        String str = null;
        boolean z = false;
        Object obj = null;
        switch (this.mode) {
            case 0:
                String str2 = this.link.e;
                return str2 != null ? new Regex(str2, 0) : obj;
            case 1:
                String str3 = this.link.a;
                // False both when a is null and when v's check fails.
                if (str3 != null && NavDeepLink.v.d(str3)) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 2:
                Regex regex = NavDeepLink.q;
                NavDeepLink navDeepLink = this.link;
                String str4 = navDeepLink.a;
                if (str4 != null && Uri.parse(str4).getFragment() != null) {
                    ArrayList arrayList = new ArrayList();
                    String fragment = Uri.parse(str4).getFragment();
                    StringBuilder sb = new StringBuilder();
                    // The empty list and builder are filled by NavDeepLink.a and then returned as
                    // the pair's first and second parts.
                    NavDeepLink.a(fragment, arrayList, sb);
                    String sb2 = sb.toString();
                    return new Pair(arrayList, sb2);
                }
                return obj;
            case 3:
                Regex regex2 = NavDeepLink.q;
                Pair pair = (Pair) this.link.j_2.getValue();
                if (pair != null) {
                    List list = (List) pair.first;
                    if (list != null) {
                        return list;
                    }
                }
                // A missing pair or a null first part yields a new empty list, never null.
                return new ArrayList();
            case 4:
                Regex regex3 = NavDeepLink.q;
                Pair pair2 = (Pair) this.link.j_2.getValue();
                if (pair2 != null) {
                    str = (String) pair2.second;
                }
                // Null when j_2 holds no pair.
                return str;
            case 5:
                String str5 = (String) this.link.l.getValue();
                return str5 != null ? new Regex(str5, 0) : obj;
            default:
                String str6 = this.link.n;
                // Unlike modes 0 and 5, this Regex is built without the second argument.
                return str6 != null ? new Regex(str6) : obj;
        }
    }
}
