/*
 * Serves two callback roles from one pair of fields: as an accessibility command it calls f on a
 * SideSheetBehavior target, and as a ListenerSet event it calls c on each AnalyticsListener with
 * an EventTime target. The caller must pass a target whose type matches the role it is used in, or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class ListenerEventCommand implements ListenerSet.Event, AccessibilityViewCommand {
    public final Object target;
    public final byte value;

    public ListenerEventCommand(int value, Object target) {
        this.target = target;
        // Narrowing keeps only the low 8 bits: 3 stays 3, while 300 becomes 44.
        this.value = (byte)value;
    }

    @Override  // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean p(View view) {
        ((SideSheetBehavior)this.target).f(this.value);
        // Returning true reports the accessibility action as performed.
        return true;
    }

    @Override  // com.google.android.exoplayer2.util.ListenerSet$Event
    public void invoke(Object listener) {
        ((AnalyticsListener)listener).c(((AnalyticsListener.EventTime)this.target), this.value);
    }
}
