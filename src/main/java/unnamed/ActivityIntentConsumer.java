/*
 * Forwards androidx Consumer callbacks to a FragmentActivity: kind 0 casts the value to
 * Configuration, any other kind casts it to Intent, and both branches then make the same call on
 * the activity.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class ActivityIntentConsumer implements Consumer {
    // Selects whether a Configuration or an Intent is expected.
    public final byte kind;

    public final FragmentActivity activity;

    public ActivityIntentConsumer(FragmentActivity fragmentActivity, byte b) {
        this.kind = b;
        this.activity = fragmentActivity;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object value) {
        // A value that does not match the branch's type throws ClassCastException at the cast,
        // before the activity is touched.
        switch (this.kind) {
            case 0: {
                int i = FragmentActivity.i0;
                Configuration configuration = (Configuration) value;
                this.activity.d0.a();
                return;
            }
            default: {
                int i = FragmentActivity.i0;
                Intent intent = (Intent) value;
                this.activity.d0.a();
                return;
            }
        }
    }
}
