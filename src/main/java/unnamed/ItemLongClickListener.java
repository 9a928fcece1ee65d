/*
 * Long-click handler for a list item whose state comes from a BaseViewHolder. Both kinds check
 * whether the holder still has a binding adapter position and read its view type when it does.
 * Only a holder without a position reaches the final return of false.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ItemLongClickListener implements View.OnLongClickListener {
   // selects which of the bodies below runs
   public final byte kind;
   public final BaseViewHolder holder;

   public ItemLongClickListener(BaseViewHolder holder, BaseQuickAdapter adapter, byte kind) {
      this.kind = kind;
      this.holder = holder;
   }

   @Override
   public final boolean onLongClick(View view) {
      byte kind = this.kind;
      RecyclerView.ViewHolder holder = this.holder;
      switch(kind) {
      case 0:
         // -1 is RecyclerView.NO_POSITION, which the holder reports when it is not bound to a
         // position in its adapter.
         if(holder.getBindingAdapterPosition() != -1) {
            holder.getItemViewType();
            throw null;
         }
         break;
      default:
         if(holder.getBindingAdapterPosition() != -1) {
            holder.getItemViewType();
            throw null;
         }
      }

      // Returning false leaves the long click unconsumed.
      return false;
   }
}
