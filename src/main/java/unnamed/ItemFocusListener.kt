package unnamed

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tv.casttv.bean.SettingsItem
import com.tv.casttv.ui.adapter.SettingsItemsAdapter

/**
 * Focus on a settings row's name: the row becomes the adapter's current one and its panel is
 * shown through the adapter's item listener.
 */
class ItemFocusListener(
    val adapter: SettingsItemsAdapter,
    val item: SettingsItem,
    val holder: BaseViewHolder,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        adapter.itemFocused = hasFocus
        if (hasFocus) {
            adapter.currentView = holder.itemView
            adapter.currentItem = item
            adapter.itemListener(item)
        }
    }
}
