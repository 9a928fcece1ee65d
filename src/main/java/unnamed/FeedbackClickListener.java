package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.overflow.OverflowLinearLayout;
import com.tv.casttv.bean.FeedbackInfo;
import com.tv.casttv.ui.fragment.FeedbackFirstFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;

/**
 * One click listener with two roles chosen by kind. Kind 0 navigates from a feedback fragment.
 * Kind 1 rebuilds and shows an overflow popup menu. The fields are typed as Object so both roles
 * can share them.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final Object owner;
    public final int value;
    public final Object settings;
    public final byte kind;

    public FeedbackClickListener(FeedbackFirstFragment feedbackFirstFragment, int i, FeedbackInfo feedbackInfo) {
        this.kind = (byte) 0;
        this.owner = feedbackFirstFragment;
        this.value = i;
        this.settings = feedbackInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b2 = this.kind;
        Object obj = this.settings;
        Object obj2 = this.owner;
        int i = 0;
        switch (b2) {
            case 0:
                FeedbackFirstFragment feedbackFirstFragment = (FeedbackFirstFragment) obj2;
                FeedbackInfo feedbackInfo = (FeedbackInfo) obj;
                int i2 = this.value;
                // The clicked value is recorded on the fragment before navigating.
                feedbackFirstFragment.initialDelay = i2;
                Bundle bundle = new Bundle();
                bundle.putInt("id", i2);
                bundle.putString("title", feedbackInfo.title);
                ArrayList<FeedbackInfo> arrayList = feedbackInfo.questions;
                // An item with questions goes to one destination with their titles. An item whose
                // list is null or empty goes to the other destination with index 0.
                if (arrayList != null && !arrayList.isEmpty()) {
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    for (FeedbackInfo feedbackInfo2 : arrayList) {
                        int i3 = i + 1;
                        // The index turns negative only after int overflow. That case calls
                        // CollectionsKt.P() and then throws NullPointerException.
                        if (i < 0) {
                            CollectionsKt.P();
                            throw null;
                        }
                        FeedbackInfo feedbackInfo3 = feedbackInfo2;
                        String str = feedbackInfo3.title;
                        String str2 = feedbackInfo3.toast;
                        arrayList2.add(str);
                        // Toast keys are positional. For example, the third question's toast is
                        // stored as "toast2". Questions without a toast leave a gap in the key
                        // sequence.
                        if (str2 != null) {
                            bundle.putString("toast".concat(String.valueOf(i)), str2);
                        }
                        i = i3;
                    }
                    bundle.putStringArrayList("list", arrayList2);
                    NavHostFragment.Companion companion = NavHostFragment.Companion;
                    companion.a(feedbackFirstFragment).b(2131362184, bundle, null);
                    return;
                }
                bundle.putInt("index", 0);
                NavHostFragment.Companion companion2 = NavHostFragment.Companion;
                companion2.a(feedbackFirstFragment).b(2131362185, bundle, null);
                return;
            default:
                OverflowLinearLayout overflowLinearLayout = (OverflowLinearLayout) obj2;
                PopupMenu popupMenu = (PopupMenu) obj;
                int i4 = OverflowLinearLayout.K;
                MenuBuilder menuBuilder = popupMenu.a;
                // The menu is cleared on every click so it only lists the children currently in
                // the overflow set.
                menuBuilder.clear();
                MenuPopupHelper menuPopupHelper = popupMenu.c;
                menuPopupHelper.d(true);
                // Items follow the LinkedHashSet's insertion order, so menu order matches the
                // order views entered the overflow set.
                for (View view2 : (LinkedHashSet<View>) overflowLinearLayout.J) {
                    OverflowLinearLayout.LayoutParams layoutParams = (OverflowLinearLayout.LayoutParams) view2.getLayoutParams();
                    MenuItemImpl item = menuBuilder.a(0, 0, 0, MaterialButtonGroup.OverflowUtils.a(view2, layoutParams.b));
                    Drawable drawable = layoutParams.a;
                    if (drawable != null) {
                        // The value is applied as equal left and right insets around the icon,
                        // with no vertical inset.
                        int i5 = this.value;
                        item.setIcon(new InsetDrawable(drawable, i5, 0, i5, 0));
                    }
                    if (view2 instanceof MaterialButton) {
                        MaterialButton materialButton = (MaterialButton) view2;
                        item.setCheckable(materialButton.j());
                        item.setChecked(materialButton.f0);
                    }
                    item.setEnabled(view2.isEnabled());
                    // Each item keeps a listener bound to its own source view.
                    item.p = new MenuItemClickListener(view2, item);
                }
                if (menuPopupHelper.b()) {
                    return;
                }
                // The popup is shown only when it has an anchor. Without one, the problem is
                // logged and nothing appears.
                if (menuPopupHelper.f != null) {
                    menuPopupHelper.e(0, 0, false, false);
                    return;
                } else {
                    ErrorLogger.log("MenuPopupHelper cannot be used without an anchor");
                    return;
                }
        }
    }

    public FeedbackClickListener(OverflowLinearLayout overflowLinearLayout, PopupMenu popupMenu, int i) {
        this.kind = (byte) 1;
        this.owner = overflowLinearLayout;
        this.settings = popupMenu;
        this.value = i;
    }
}
