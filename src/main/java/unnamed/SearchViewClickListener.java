/*
 * Click listener bound to one SearchView, where type picks which of three actions a click runs.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final byte type;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, byte type) {
        this.type = type;
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.type;
        SearchView searchView = this.searchView;
        switch (type) {
            case 0:
                int constant = SearchView.q0;
                searchView.g();
                return;
            case 1:
                int clearCaseConstant = SearchView.q0;
                // Type 1 empties the R_2 and Q text views before calling k, so k runs with both
                // already cleared.
                searchView.R_2.setText("");
                searchView.Q.setText("");
                searchView.k();
                return;
            // Every type other than 0 and 1 calls m.
            default:
                int defaultCaseConstant = SearchView.q0;
                searchView.m();
                return;
        }
    }
}
