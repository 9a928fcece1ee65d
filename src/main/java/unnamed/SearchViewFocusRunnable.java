/*
 * Runnable that performs one deferred SearchView action chosen by kind: focusing its R_2 view,
 * either with or without showing the soft keyboard, or calling m or k on the view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.search.SearchView;

public final class SearchViewFocusRunnable implements Runnable {

    public final byte kind;

    public final SearchView searchView;

    public SearchViewFocusRunnable(SearchView view, byte variant) {
        kind = variant;
        searchView = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // Event type 8 is TYPE_VIEW_FOCUSED, and it is sent only when requestFocus
                // actually succeeded.
                int staticValue = SearchView.q0;
                View focusTarget = searchView.R_2;
                if (focusTarget.requestFocus()) {
                    focusTarget.sendAccessibilityEvent(8);
                }

                // When k0 is set and the view has an insets controller, e is called and the method
                // returns before the InputMethodManager fallback; otherwise the keyboard is
                // requested with flag 1, SHOW_IMPLICIT.
                if (searchView.k0) {
                    WindowInsetsControllerCompat c = ViewCompat.n(focusTarget);
                    if (c != null) {
                        c.e();
                        return;
                    }
                }

                ((InputMethodManager)focusTarget.getContext().getSystemService(InputMethodManager.class)).showSoftInput(focusTarget, 1);
                break;
            case 0:
                int otherStaticValue = SearchView.q0;
                View focusView = searchView.R_2;
                if (focusView.requestFocus()) {
                    focusView.sendAccessibilityEvent(8);
                }

                break;
            case 2:
                searchView.m();
                return;
            default:
                searchView.k();
               return;
        }
    }
}
