/*
 * Binds settings rows whose upgrade badge shows only for items with vipFlag. The badge switches to
 * VIP artwork when Config reports VIP or checkVipExpired returns true. The first row bound becomes
 * currentView and currentItem. Focus changes go to ItemFocusListener with this adapter, and a row
 * whose index equals pendingPosition hands its item to itemListener once, when it is bound.
 */
package com.tv.casttv.ui.adapter

import android.view.View
import android.widget.TextView

import com.base.Config
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tv.casttv.R
import com.tv.casttv.bean.SettingsItem

import unnamed.ConsentResetClickListener
import unnamed.ItemFocusListener
import unnamed.SettingsFragmentAction

class SettingsItemsAdapter(
    data: MutableList<SettingsItem>,
    val itemListener: SettingsFragmentAction
) :
    BaseQuickAdapter<SettingsItem, BaseViewHolder>(R.layout.item_settings_list, data) {
    var currentView: View? = null
    var currentItem: SettingsItem? = null
    var itemFocused = false
    var init = true
    var pendingPosition = -1

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun convert(holder: BaseViewHolder, item: SettingsItem) {
        // init is never set back to true here, so only the very first row bound becomes current,
        // whichever position that is.
        if (init) {
            init = false
            currentView = holder.itemView
            currentItem = item
        }

        holder.setGone(R.id.img_upgrade, !item.vipFlag)

        if (Config.vip || Config.checkVipExpired()) {
            holder.setImageResource(R.id.img_upgrade, R.drawable.icon_ad_upgrade_card_vip)
        }
        val tvItemName = holder.getView<TextView>(R.id.tv_name)
        tvItemName.text = item.title

        // Pressing right from any row moves focus to the view with id fragment_device_list.
        tvItemName.nextFocusRightId = R.id.fragment_device_list

        tvItemName.setOnClickListener(ConsentResetClickListener(1))

        tvItemName.onFocusChangeListener = ItemFocusListener(this, item, holder)
        // For example, with pendingPosition 2, binding row 2 resets the value to -1 before calling
        // itemListener, so a rebind does not fire it again. indexOf matches by equality, so
        // duplicate items map to the first one.
        if (data.indexOf(item) == pendingPosition) {
            pendingPosition = -1
            itemListener(item)
        }
    }
}
