/*
 * Focus handler for a home-screen list item. While the item is focused, it turns off the
 * fragment's autoScrollEnabled flag, swaps in the focused background drawable and paints the
 * button text dark. When focus is lost, it turns auto-scroll back on and restores the normal
 * background and white text.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tv.casttv.R;
import com.tv.casttv.ui.fragment.HomeFragment;

public final class HomeItemFocusListener implements View.OnFocusChangeListener {

    public final HomeFragment fragment;
    public final BaseViewHolder holder;
    public final BaseQuickAdapter adapter;
    public final Button button;

    public HomeItemFocusListener(HomeFragment homeFragment, BaseViewHolder baseViewHolder, BaseQuickAdapter homeFragment$onViewCreated$1, Button button) {
        this.fragment = homeFragment;
        this.holder = baseViewHolder;
        this.adapter = homeFragment$onViewCreated$1;
        this.button = button;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // The flag is set before any drawable lookup, so it follows focus even if a later step
        // throws.
        this.fragment.autoScrollEnabled = !z;
        BaseViewHolder baseViewHolder = this.holder;
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        // The Button is held as a TextView because only setTextColor is needed.
        TextView textView = this.button;
        if (z) {
            // Drawables come from the adapter's context, so the listener keeps no Context of its
            // own.
            baseViewHolder.itemView.setBackground(baseQuickAdapter.getContext().getDrawable(R.drawable.bg_home_item_focused));
            textView.setTextColor(Color.parseColor("#192937"));
            return;
        }
        baseViewHolder.itemView.setBackground(baseQuickAdapter.getContext().getDrawable(R.drawable.bg_home_item_normal));
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        textView.setTextColor(-1);
    }
}
