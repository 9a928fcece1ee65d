/*
 * Opens a list dialog styled as FullScreenDialog when a settings row is clicked, provided the
 * row's SettingsItem carries a list of choices. The click records a settings_ tracking event for
 * the item's key and builds a SettingsCallback from the item, fragment, protocol manager, config
 * and function. An ActionDispatcher wraps that callback with the dialog and is handed to a
 * DialogListAdapter along with the row's position. The dialog is then sized to its row count and
 * shown.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.base.dot.DotManager;
import com.base.protocol.ProtocolManager;
import com.base.screen.ScreenUtils;
import com.tv.casttv.R;
import com.tv.casttv.bean.SettingsItem;
import com.tv.casttv.ui.adapter.DialogListAdapter;
import com.tv.casttv.ui.fragment.SettingsFragment2;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SettingsItemClickListener implements View.OnClickListener {

    public final SettingsItem item;
    public final int position;
    public final ProtocolManager manager;
    public final VeldeRexAppConfig config;
    public final Function1 function;
    public final SettingsFragment2 fragment;

    public SettingsItemClickListener(SettingsItem item2, SettingsFragment2 fragment2, int position2, ProtocolManager protocolManager,
                              VeldeRexAppConfig veldeRexAppConfig, Function1 function12) {
        this.item = item2;
        this.fragment = fragment2;
        this.position = position2;
        this.manager = protocolManager;
        this.config = veldeRexAppConfig;
        this.function = function12;
    }

    @Override
    public final void onClick(View itemView) {
        SettingsItem item2 = this.item;
        List list = item2.list;
        // An item with a null list does nothing on click: no tracking event and no dialog.
        if (list != null) {
            // For example, a key of quality gives the event name settings_quality.
            DotManager.INSTANCE.trackEvent(String.format("settings_%s", Arrays.copyOf(new Object[]{item2.key}, 1)));
            SettingsFragment2 fragment2 = this.fragment;
            SettingsCallback settingsCallback = new SettingsCallback(item2, fragment2, this.manager, this.config, this.function, (byte) 1);
            Dialog dialog = new Dialog(fragment2.requireContext(), R.style.FullScreenDialog);
            View inflate = View.inflate(fragment2.requireContext(), R.layout.dialog_list, null);
            // The close view gets a DialogClickListener bound to this dialog with type 1.
            inflate.findViewById(R.id.list_dialog_close).setOnClickListener(new DialogClickListener(dialog, (byte) 1));
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.list_dialog_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment2.requireContext()));
            recyclerView.setAdapter(new DialogListAdapter(list, this.position, new ActionDispatcher(settingsCallback, dialog, (byte) 5)));
            dialog.setContentView(inflate);
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            // Dialog height: four units per row, at most 6.5 rows shown, plus eight units of padding.
            float seven = ScreenUtils.dpToPx(fragment2.requireContext(), 10.0f);
            // For example, 3 items give 3 × 4 × 10dp = 120dp of rows and a 200dp dialog; 10 items
            // are capped at 6.5 × 40dp = 260dp, and an empty list leaves only the 80dp padding.
            float val = ((float) (list.size() > 6 ? 6.5d : (double) list.size())) * seven * 4.0f;
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
            // Width is fixed at 290dp whatever the item count.
            layoutParams.width = (int) ScreenUtils.dpToPx(fragment2.requireContext(), 290.0f);
            layoutParams.height = (int) ((seven * 8.0f) + val);
            layoutParams.gravity = 17;
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                window2.setAttributes(layoutParams);
            }
            dialog.show();
        }
    }
}
