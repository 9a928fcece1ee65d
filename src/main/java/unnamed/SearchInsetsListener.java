/*
 * Window-insets handler for a SearchView with two entry points: the AndroidX listener passes the
 * insets to the search view's j method, and the Material ViewUtils listener pads the view in its N
 * field from the relative padding plus the insets. Both return the insets unchanged, so they stay
 * available to other views.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {
    public final SearchView searchView;

    public SearchInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override  // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        int ignored = SearchView.q0;
        this.searchView.j(insetsCompat);
        return insetsCompat;
    }

    @Override  // com.google.android.material.internal.ViewUtils$OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat, ViewUtils.RelativePadding padding) {
        int ignored = SearchView.q0;
        View target = this.searchView.N;
        boolean rtl = ViewUtils.g(target);
        // Relative padding is mirrored for right-to-left layouts: padding.c becomes the left side
        // and padding.a the right.
        int left = rtl ? padding.c : padding.a;
        int right = rtl ? padding.a : padding.c;
        Insets insets = insetsCompat.d(647);
        // Only left and right get inset values added; top and bottom keep padding.b and padding.d.
        // Example in RTL with a=8, c=16, insets.a of 24 and insets.c of 0: left is 16+24=40 and
        // right is 8+0=8.
        target.setPadding(insets.a + left, padding.b, right + insets.c, padding.d);
        return insetsCompat;
    }
}
