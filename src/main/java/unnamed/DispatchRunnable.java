package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

import com.base.dot.DotManager;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.torvovel.mobile.notification.bean.DialogBean;
import com.torvovel.mobile.notification.bean.FeatureBean;
import com.torvovel.mobile.notification.manager.NotificationScheduler;
import com.tv.casttv.inapp.InAppUi;
import com.tv.casttv.inapp.TranslucentActivity;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;

/**
 * kind picks the job and how first and second are cast. A mismatched pair throws
 * ClassCastException.
 */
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
            case 0: {
                VideoRendererEventListener listener = ((VideoRendererEventListener.EventDispatcher)this.first).b;
                int ignored = Util.a;
                listener.a(((String)this.second));
                return;
            }
            case 1: {
                VideoRendererEventListener listener = ((VideoRendererEventListener.EventDispatcher)this.first).b;
                int ignored = Util.a;
                listener.r(((Exception)this.second));
                return;
            }
            case 2: {
                ViewTransition transition = (ViewTransition)this.first;
                View[] views = (View[])this.second;
                // -1 means there is no tag key. Each view gets its own System.nanoTime reading.
                if(transition.p != -1) {
                    for(int i = 0; i < views.length; ++i) {
                        views[i].setTag(transition.p, System.nanoTime());
                    }
                }
                if(transition.q != -1) {
                    for(int i = 0; i < views.length; ++i) {
                        // Setting null clears that tag.
                        views[i].setTag(transition.q, null);
                    }
                }
                return;
            }
            default: {
                NotificationScheduler scheduler = (NotificationScheduler)this.first;
                FeatureBean feature = (FeatureBean)this.second;
                InAppUi inAppUi = scheduler.inAppUi;
                // With no UI, nothing is shown and no event is tracked.
                if(inAppUi == null) {
                    return;
                }
                String dialogType = feature.type;
                // Throws if strategy is null, before any activity starts.
                scheduler.strategy.getClass();
                if(feature.dialog.isEmpty()) {
                    return;
                }
                Context context = inAppUi.context;
                Intent intent = new Intent(context, TranslucentActivity.class);
                intent.putExtra("dialog_type", dialogType);
                // "fullsc" sends one dialog as a JSON object under "dialog". "list" sends a JSON
                // array under "dialog_array". Any other type returns without tracking or starting
                // anything.
                if(dialogType.equals("fullsc")) {
                    // The show event is tracked before the intent is completed and started.
                    DotManager.Companion.trackEvent("inapp_single_show");
                    intent.putExtra("dialog", ((DialogBean)CollectionsKt.O(CollectionsKt.J(feature.dialog), 1).get(0)).toJson().toString());
                }
                else {
                    if(!dialogType.equals("list")) {
                        return;
                    }
                    DotManager.Companion.trackEvent("inapp_list_show");
                    Iterable dialogs = CollectionsKt.O(CollectionsKt.J(feature.dialog), 4);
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
