/*
 * One object serves two unrelated callbacks using the same target and two ints. As a window insets
 * listener, target is MarginLayoutParams and the ints are base left and right margins. As an
 * ExoPlayer listener event, target is an EventTime and both ints are forwarded unchanged to the
 * analytics listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class InsetsListener implements ListenerSet.Event, OnApplyWindowInsetsListener {
    /**
     * Holds MarginLayoutParams when used for insets and an AnalyticsListener.EventTime when used
     * as an event; the other use fails with ClassCastException.
     */
    public final Object target;
    public final int leftInset;
    public final int rightInset;

    public InsetsListener(int left, int right, Object target) {
        this.target = target;
        this.leftInset = left;
        this.rightInset = right;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ViewGroup.MarginLayoutParams initialMarginLayoutParams = (ViewGroup.MarginLayoutParams) this.target;
        // Fields a and c of the insets returned for mask 647 are added to the stored bases. With a
        // base of 16 and a of 24, for example, leftMargin becomes 40.
        Insets insetValues = insets.d(647);
        initialMarginLayoutParams.leftMargin = this.leftInset + insetValues.a;
        initialMarginLayoutParams.rightMargin = this.rightInset + insetValues.c;
        // The insets are returned unchanged, so views further down still receive them.
        return insets;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Both ints go to n in stored order, leftInset first.
        analyticsListener.n((AnalyticsListener.EventTime) this.target, this.leftInset, this.rightInset);
    }
}
