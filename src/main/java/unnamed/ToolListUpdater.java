/*
 * Three-argument callback for a PhoneFragment that ignores its first two arguments. It passes the
 * third, a List, to an ActionRunnable with action 15 and the ToolListAdapter, and runs that on the
 * UI thread.
 */
package unnamed;

import com.tv.casttv.ui.adapter.ToolListAdapter;
import com.tv.casttv.ui.fragment.PhoneFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ToolListUpdater implements Function3 {

    public final PhoneFragment fragment;

    public final ToolListAdapter adapter;

    public ToolListUpdater(PhoneFragment phoneFragment, ToolListAdapter toolListAdapter) {
        this.fragment = phoneFragment;
        this.adapter = toolListAdapter;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object firstValue, Object secondValue, Object items) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        this.fragment.requireActivity().runOnUiThread(new ActionRunnable((List) items, this.adapter, (byte) 15));
        return Unit.INSTANCE;
    }
}
