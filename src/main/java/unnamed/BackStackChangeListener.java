/*
 * Keeps the fragment's N0 back callback in step with the fragment manager returned by o(): after
 * each back-stack change it passes a boolean to the callback's h, true only when that manager's d
 * list is empty and its h field is null.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceHeaderFragmentCompat;

public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
    public final PreferenceHeaderFragmentCompat fragment;

    public BackStackChangeListener(PreferenceHeaderFragmentCompat preferenceHeaderFragmentCompat) {
        this.fragment = preferenceHeaderFragmentCompat;
    }

    /**
     * Both per-fragment hooks are left empty; only onBackStackChanged reacts.
     */
    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void a(Fragment fragment, boolean z) {
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void b(Fragment fragment, boolean z) {
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void onBackStackChanged() {
        PreferenceHeaderFragmentCompat preferenceHeaderFragmentCompat = this.fragment;
        OnBackPressedCallback onBackPressedCallback = preferenceHeaderFragmentCompat.N0;
        // getClass() throws NullPointerException here if N0 is null, before the manager is read.
        onBackPressedCallback.getClass();
        FragmentManager manager = preferenceHeaderFragmentCompat.o();
        // Example: d of size 0 and h null gives 0 + 0 == 0, so true; one entry in d or a non-null
        // h gives false.
        onBackPressedCallback.h((manager.d.size() + (manager.h != null ? 1 : 0)) == 0);
    }
}
