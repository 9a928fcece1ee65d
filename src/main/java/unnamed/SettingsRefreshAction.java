/*
 * Runs as a Kotlin Function0 for the second settings screen. Kind 0 enables YouTube TV when the
 * fragment is still attached, and any other kind marks the ad container visible and shows its
 * frame layout. Both kinds return Unit.
 */
package unnamed;

import android.view.View;
import com.tv.casttv.databinding.FragmentSettings2Binding;
import com.tv.casttv.ui.fragment.SettingsFragment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsRefreshAction implements Function0 {
    public final byte kind;
    public final SettingsFragment2 fragment;

    public SettingsRefreshAction(SettingsFragment2 settingsFragment2, byte kind) {
        this.kind = kind;
        this.fragment = settingsFragment2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SettingsFragment2 fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Kind 0 enables YouTube TV only while the fragment is added and has its view. Otherwise it
                // does nothing.
                if (fragment.isAdded() && fragment.getView() != null) {
                    fragment.setYoutubeTvEnabled(true);
                    break;
                }
                break;
            default:
                // The flag is set before the layout is shown; if showing it throws, the exception
                // is printed and the flag stays true.
                try {
                    fragment.adContainerVisible = true;
                    ((FragmentSettings2Binding) fragment.binding).frameLayout.setVisibility(View.VISIBLE);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
        return unit;
    }
}
