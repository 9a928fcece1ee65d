package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.base.dot.DotManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.melmerel.sdk.VastSessionLoader;
import com.tv.casttv.browser.ui.BrowserActivity;
import com.tv.casttv.manager.ToolItem;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.adapter.NewPurchaseAdapter;
import com.tv.casttv.ui.adapter.PurchaseAdapter;
import com.tv.casttv.ui.adapter.ToolListAdapter;
import com.tv.casttv.ui.fragment.PhoneFragment;
import com.tv.casttv.ui.fragment.PurchaseFragment3;
import com.tv.casttv.ui.fragment.PurchaseFragment4;

import kotlin.text.StringsKt;

/**
 * Carries a callback whose kind is chosen by type. first and second hold its two operands, and
 * each method casts them according to type, so a mismatched pair fails with ClassCastException.
 * VastSessionLoader reads it as a plain holder: first the VastSlsFlow, second the VpaidMode.
 */
public final class CallbackAdapter implements ConsentInformation.OnConsentInfoUpdateSuccessListener, OnItemClickListener, VastSessionLoader.ResolvedAdObserver {
    public final byte type;
    public final Object first;
    public final Object second;

    public CallbackAdapter(Object obj, Object obj2, byte b) {
        this.type = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public void onConsentInfoUpdateSuccess() {
        // Called after consent info updates. Either finishes at once or loads and shows the
        // form, and ends by calling the dismiss listener.
        Activity activity = (Activity) this.first;
        ConsentCallback consentCallback = (ConsentCallback) this.second;
        Log.d("GdprHelper", "Consent info updated successfully.");
        ConsentFormDismissListener consentFormDismissListener = new ConsentFormDismissListener(consentCallback);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentFormDismissListener);
    }

    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.type;
        if (i2 == 15) {
            ToolListAdapter toolListAdapter = (ToolListAdapter) this.first;
            PhoneFragment phoneFragment = (PhoneFragment) this.second;
            ToolItem toolItem = toolListAdapter.getData().get(i);
            // Items with a blank URL are ignored, with no event and no
            // browser. Item id 7 logs "list_content_7_click".
            if (!StringsKt.isBlank(toolItem.getUrl())) {
                DotManager.instance.trackEvent("list_content_" + toolItem.getId() + "_click");
                BrowserActivity.Companion.start(phoneFragment.requireContext(), toolItem.getUrl(), false);
            }
        } else if (i2 != 16) {
            NewPurchaseAdapter newPurchaseAdapter = (NewPurchaseAdapter) this.first;
            PurchaseFragment4 purchaseFragment4 = (PurchaseFragment4) this.second;
            String title = newPurchaseAdapter.getData().get(i).getTitle();
            MainActivity.Companion.startWithTitle(purchaseFragment4.requireContext(), title);
        } else {
            String title2 = ((PurchaseAdapter) this.first).getData().get(i).getTitle();
            MainActivity.Companion.startWithTitle(((PurchaseFragment3) this.second).requireContext(), title2);
        }
    }
}
