/*
 * Runnable that opens an in-app dialog screen for a feature from the notification scheduler. It
 * checks that the scheduler has an InAppUi and that the feature has dialogs. It then builds an
 * intent for TranslucentActivity carrying the dialog type plus the dialog data as JSON, records a
 * show event, and starts the activity from the InAppUi's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.dot.DotManager;
import com.torvovel.mobile.notification.bean.DialogBean;
import com.torvovel.mobile.notification.bean.FeatureBean;
import com.torvovel.mobile.notification.manager.NotificationScheduler;
import com.tv.casttv.inapp.InAppUi;
import com.tv.casttv.inapp.TranslucentActivity;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;

public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            default: {
                // The switch has only a default branch, so every kind value takes this path; first
                // must be a NotificationScheduler and second a FeatureBean, or the casts throw.
                NotificationScheduler scheduler = (NotificationScheduler)this.first;
                FeatureBean feature = (FeatureBean)this.second;
                InAppUi inAppUi = scheduler.inAppUi;
                // Without an InAppUi there is no context to start from, so nothing is shown or
                // tracked.
                if(inAppUi == null) {
                    return;
                }
                String dialogType = feature.getType();
                // The result is not used; the call dereferences strategy, so a null strategy
                // throws before any intent is built.
                scheduler.strategy.getClass();
                if(feature.getDialog().isEmpty()) {
                    return;
                }
                Context context = inAppUi.context;
                Intent intent = new Intent(context, TranslucentActivity.class);
                intent.putExtra("dialog_type", dialogType);
                if(dialogType.equals("fullsc")) {
                    DotManager.Companion.trackEvent("inapp_single_show");
                    // Null entries are dropped and only the first remaining dialog is sent,
                    // serialized to a JSON string under the "dialog" extra.
                    intent.putExtra("dialog", ((DialogBean)CollectionsKt.take(CollectionsKt.filterNotNull(feature.getDialog()), 1).get(0)).toJson().toString());
                }
                else {
                    // Any type other than "fullsc" or "list" returns here, after the intent was
                    // created but before any event is tracked or activity started.
                    if(!dialogType.equals("list")) {
                        return;
                    }
                    DotManager.Companion.trackEvent("inapp_list_show");
                    // At most four non-null dialogs are sent; for six entries with one null, the
                    // first four non-null ones go into the array in list order.
                    Iterable dialogs = CollectionsKt.take(CollectionsKt.filterNotNull(feature.getDialog()), 4);
                    JSONArray array = new JSONArray();
                    for(Object dialog: dialogs) {
                        array.put(((DialogBean)dialog).toJson());
                    }
                    intent.putExtra("dialog_array", array.toString());
                }
                intent.addFlags(0x10000000);
                context.startActivity(intent);
            }
        }
    }
}
