/*
 * Static helpers that each wrap one platform call on the object passed in. Two set the
 * pending-intent background activity start mode on an ActivityOptions, to 1 or to 3. Two set up
 * stylus handwriting on a search bar or a text field. Three have empty bodies.
 */
package unnamed;

import android.app.ActivityOptions;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class ActivityOptionsUtil {
    public static void noOp() {}

    public static void doNothing() {}

    /**
     * Returns whatever the setter returns, so the result can be chained like the setter itself.
     */
    public static ActivityOptions setBackgroundStartLegacy(ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static ActivityOptions setBackgroundStartAllowed(ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static void skip() {}

    /**
     * Only the horizontal edges get offsets: f is passed as the left offset and f2 as the right,
     * while top and bottom stay 0.
     */
    public static void setHandwritingOffsets(SearchBar searchBar, float f, float f2) {
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f2, 0.0f);
    }

    public static void enableHandwriting(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}
