/*
 * Click handler for a LocalFragment in which the action byte picks the response. Action 0 launches
 * the fragment's permission launcher with the companion's required permissions. Every other value
 * passes the clicked view to navigateTo.
 */
package unnamed;

import android.view.View;

import com.tv.casttv.ui.fragment.LocalFragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final byte action;

    public final LocalFragment fragment;

    public FragmentClickListener(LocalFragment localFragment, byte action) {
        this.action = action;
        this.fragment = localFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getPermissionLauncher().launch(LocalFragment.Companion.getRequiredPermissions(), null);
                break;
            // Cases 1, 2 and default make the same call, so any non-zero action navigates.
            case 1:
                this.fragment.navigateTo(view);
                break;
            case 2:
                this.fragment.navigateTo(view);
                break;
            default:
                this.fragment.navigateTo(view);
                break;
        }
    }
}
