/*
 * Touch listener that returns true for every event, so each touch reaching the view it is set on
 * is consumed there and the view's own touch handling does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchConsumer implements View.OnTouchListener {
    @Override  // android.view.View$OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        int ignored = SearchView.q0;
        return true;
    }
}
