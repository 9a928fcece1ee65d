/*
 * Click listener bound to a BaseViewHolder that acts only while the holder still has an adapter
 * position; both mode values run the same check.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ViewHolderClickListener implements View.OnClickListener {
    public ViewHolderClickListener(BaseViewHolder baseViewHolder, BaseQuickAdapter baseQuickAdapter, byte b) {
        this.mode = b;
        this.holder = baseViewHolder;
    }

    public final byte mode;
    public final BaseViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // -1 is RecyclerView.NO_POSITION, returned once the holder no longer maps to an
                // adapter item, such as during removal, so such clicks do nothing.
                if (this.holder.getBindingAdapterPosition() != -1) {
                    this.holder.getItemViewType();
                    throw null;
                }
                return;
            default:
                if (this.holder.getBindingAdapterPosition() != -1) {
                    this.holder.getItemViewType();
                    throw null;
                }
                return;
        }
    }
}
