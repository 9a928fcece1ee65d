/*
 * Kotlin one-argument callback bound to a HomeFragment: kind 0 takes a Boolean and sets
 * auto-scroll to its opposite, any other kind shows a String in the bound textView5; both return
 * Unit.
 */
package unnamed;

import com.tv.casttv.databinding.FragmentHomeBinding;
import com.tv.casttv.ui.fragment.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HomeFragmentCallback implements Function1 {
    public final byte kind;
    public final HomeFragment fragment;

    public HomeFragmentCallback(HomeFragment homeFragment, byte b) {
        this.kind = b;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        HomeFragment homeFragment = this.fragment;
        switch (this.kind) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Inverted: true turns auto-scroll off, false turns it on.
                homeFragment.autoScrollEnabled = !booleanValue;
                return unit;
            default:
                String str = (String) obj;
                boolean adShown = HomeFragment.adShown;
                // Null check: a null string throws NullPointerException before the text view is
                // touched; the binding field is cast, so it must be set by then.
                str.getClass();
                ((FragmentHomeBinding) homeFragment.binding).textView5.setText(str);
                return unit;
        }
    }
}
