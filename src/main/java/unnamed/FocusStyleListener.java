/*
 * Updates a list item's look when it gains or loses focus, in one of two styles fixed by the
 * constructor used. The same five fields hold different kinds of objects per style, so field names
 * do not match contents: in style 0 function holds a Context and adapter a TextView. Style 0
 * switches two texts between white and 35% white and animates the item's scale over 100 ms. Style
 * 1 toggles selected state, removes or restores padding, and notifies the adapter's selectListener
 * on focus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.screen.ScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tv.casttv.R;
import com.tv.casttv.bean.PremiumFunction;
import com.tv.casttv.ui.adapter.PurchaseAdapter;

// 焦点样式监听
public final class FocusStyleListener implements View.OnFocusChangeListener {

    public final byte mode;
    public final View view;
    public final ImageView imageView;
    public final BaseViewHolder holder;
    /**
     * Holds a TextView in mode 0 and a PurchaseAdapter in mode 1.
     */
    public final Object adapter;
    /**
     * Holds a Context in mode 0 and a PremiumFunction in mode 1.
     */
    public final Object function;

    /**
     * Mode 0: the item view to animate comes from holder.itemView, and the parameter named color
     * is a Context used to resolve colors.
     */
    public FocusStyleListener(ImageView arrow, TextView title, Context color, TextView green, BaseViewHolder holder) {
        this.mode = 0;
        this.imageView = arrow;
        this.view = title;
        this.function = color;
        this.adapter = green;
        this.holder = holder;
    }

    /**
     * Mode 1: itemView and selected both get the selected state; the PremiumFunction is passed to
     * the adapter's listener on focus.
     */
    public FocusStyleListener(View itemView, ImageView selected, BaseViewHolder function, PurchaseAdapter baseQuickAdapter, PremiumFunction adapter) {
        this.mode = 1;
        this.view = itemView;
        this.imageView = selected;
        this.holder = function;
        this.adapter = baseQuickAdapter;
        this.function = adapter;
    }

    @Override
    public final void onFocusChange(View itemView, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                TextView title = (TextView) this.view;
                Context color = (Context) this.function;
                TextView green = (TextView) this.adapter;
                this.imageView.setSelected(hasFocus);
                if (hasFocus) {
                    title.setTextColor(color.getColor(R.color.color_white));
                    green.setTextColor(color.getColor(R.color.color_white));
                    // Scales 5% wider and 3% taller; the blur branch animates back to 1.0 with the
                    // same duration.
                    this.holder.itemView.animate().scaleX(1.05f).scaleY(1.03f).setDuration(100).start();
                } else {
                    title.setTextColor(color.getColor(R.color.text_White_35));
                    green.setTextColor(color.getColor(R.color.text_White_35));
                    this.holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                }
                break;
            default:
                PurchaseAdapter baseQuickAdapter = (PurchaseAdapter) this.adapter;
                PremiumFunction adapter = (PremiumFunction) this.function;
                this.view.setSelected(hasFocus);
                this.imageView.setSelected(hasFocus);
                if (hasFocus) {
                    // Padding is cleared only while focused; blur restores an equal inset on all
                    // four sides.
                    this.holder.itemView.setPadding(0, 0, 0, 0);
                    ActionDispatcher function = baseQuickAdapter.selectListener;
                    // selectListener may be unset, in which case focus only changes appearance.
                    if (function != null) {
                        function.invoke(adapter);
                    }
                } else {
                    // Converts 10 dp with the adapter's context and truncates toward zero: at
                    // density 2.0 that gives 20 px.
                    int px = (int) ScreenUtils.dpToPx(baseQuickAdapter.getContext(), 10.0f);
                    this.holder.itemView.setPadding(px, px, px, px);
                }
                break;
        }
    }
}
