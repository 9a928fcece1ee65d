/*
 * Touch listener that takes focus off R_2 on every touch event while SearchView.h() is true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    public final SearchView view;

    public SearchViewTouchListener(SearchView searchView) {
        this.view = searchView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = SearchView.q0;
        SearchView searchView = this.view;
        if (searchView.h()) {
            searchView.R_2.clearFocus();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
