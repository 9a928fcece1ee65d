/*
 * Serves as one click handler for six unrelated buttons, chosen by the mode byte. The two Object
 * fields are cast at click time to the types that mode expects. The branches cover an adapter item
 * click, a download popup, saving a password setting, a premium settings dialog, an in-app theme
 * link, a lead dialog download, and a playback-error jump to the browser. Most branches record a
 * tracking event and then close a dialog, start a screen, or both.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.base.dot.DotManager;
import com.base.log.CouldLog;
import com.base.protocol.ProtocolManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvovel.mobile.notification.bean.DialogBean;
import com.torvovel.mobile.notification.manager.StrategyManager;
import com.torvovel.mobile.notification.manager.ThemeRequest;
import com.tv.casttv.browser.ui.BrowserActivity;
import com.tv.casttv.inapp.SingleVideoFragment;
import com.tv.casttv.lead.TempData;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.activity.VideoPlayActivity;
import com.tv.casttv.ui.dialog.TempLeadDialog;
import com.tv.casttv.ui.fragment.SettingsFragment2;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.Job;

// 对话点击监听
public final class DialogClickListener2 implements View.OnClickListener {

    /**
     * Values 0 to 5 select their own branch; any other value falls to the playback-error branch.
     */
    public final byte mode;
    /**
     * Each mode casts these to fixed types, so passing the wrong objects throws ClassCastException
     * on click rather than at construction.
     */
    public final Object primary;
    public final Object secondary;

    public DialogClickListener2(Object primary, Object secondary, byte mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(View view) {
        Object secondary = this.secondary;
        Object obj = this.primary;
        switch (this.mode) {
            case 0:
                BaseViewHolder holder = (BaseViewHolder) obj;
                BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) secondary;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to the
                // adapter, so such clicks are dropped.
                if (bindingAdapterPosition != -1) {
                    // Throws NullPointerException before the listener runs if the clicked view is
                    // null.
                    view.getClass();
                    OnItemClickListener onItemClickListener = baseQuickAdapter.getOnItemClickListener();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(baseQuickAdapter, view, bindingAdapterPosition);
                    }
                }
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) obj;
                Dialog dialog = (Dialog) secondary;
                DotManager.INSTANCE.trackEvent("home_popupwindow_download");
                // If no app can open the link, the error is logged and swallowed, and the dialog
                // is still cancelled below.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("http://pr.app.example/download.html?type=popupwindow"));
                    mainActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    CouldLog.INSTANCE.logException(e);
                }
                dialog.cancel();
                break;
            case 2:
                EditText password = (EditText) obj;
                Dialog dialog2 = (Dialog) secondary;
                ProtocolManager protocolManager = ProtocolManager.getInstance();
                // The text is passed as is, even when empty. The value comes first and the key
                // second in applySetting.
                String pwdText = password.getText().toString();
                String settingKey = "set_airplay_password";
                protocolManager.applySetting(pwdText, settingKey);
                // Cancelled only after the setting is handed over.
                dialog2.cancel();
                break;
            case 3:
                Dialog dialog3 = (Dialog) obj;
                SettingsFragment2 settingsFragment2 = (SettingsFragment2) secondary;
                // The dialog closes before navigation, so it is gone even if start throws.
                dialog3.cancel();
                DotManager.INSTANCE.trackEvent("settings_premium_dialog_click");
                Context settingsContext = settingsFragment2.requireContext();
                MainActivity.Companion.start(settingsContext, 5, 3);
                break;
            case 4:
                SingleVideoFragment singleVideoFragment = (SingleVideoFragment) obj;
                DialogBean dialogBean = (DialogBean) secondary;
                DotManager.INSTANCE.trackEvent("inapp_single_play_click");
                StrategyManager strategyManager = StrategyManager.Companion.getInstance(singleVideoFragment.requireContext());
                String themeId = dialogBean.getId();
                // A null id throws here, before the click report and before the browser opens.
                themeId.getClass();
                ThemeRequest themeRequest = strategyManager.getApiClient();
                // The theme click is reported only when an API client exists; the browser opens
                // either way.
                if (themeRequest != null) {
                    themeRequest.sendRequest("/api/clean/themeClick", MapsKt.mapOf(new Pair("themeId", themeId)));
                }
                int browserMode = BrowserActivity.defaultMode;
                Context fragmentContext = singleVideoFragment.requireContext();
                String url = dialogBean.getUrl();
                BrowserActivity.Companion.start(fragmentContext, url, false);
                // Finishes the hosting activity after the browser start call.
                singleVideoFragment.requireActivity().finish();
                break;
            case 5:
                TempLeadDialog tempLeadDialog = (TempLeadDialog) obj;
                TempData tempData = (TempData) secondary;
                DotManager.INSTANCE.trackEvent("youtube_temp_lead_download");
                Job autoScrollJob = tempLeadDialog.autoScrollJob;
                // The auto-scroll job is cancelled only when it exists. It happens before the
                // dialog is dismissed.
                if (autoScrollJob != null) {
                    autoScrollJob.cancel(null);
                }
                // Dismissed through getDialog(), after the scroll job is stopped.
                tempLeadDialog.getDialog().dismiss();
                int leadBrowserMode = BrowserActivity.defaultMode;
                Activity activity = tempLeadDialog.activity;
                // Starts the browser with the activity stored on the dialog, not with the clicked
                // view's context.
                BrowserActivity.Companion.start(activity, tempData.getDownAddr(), false);
                break;
            default:
                // In this branch the primary object is the URL that failed to play, and it is both
                // tracked and opened.
                String url2 = (String) obj;
                VideoPlayActivity videoPlayActivity = (VideoPlayActivity) secondary;
                boolean adFree = VideoPlayActivity.adFree;
                DotManager.INSTANCE.trackWithCategory("play_error_to_web", "url", url2);
                // The flag is set before the browser start call.
                videoPlayActivity.ended = true;
                int errorBrowserMode = BrowserActivity.defaultMode;
                BrowserActivity.Companion.start(videoPlayActivity, url2, false);
                break;
        }
    }
}
