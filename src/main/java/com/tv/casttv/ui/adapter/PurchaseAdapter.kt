/*
 * Binds each premium feature to a focusable tile with its icon, its title, and a VIP badge only
 * when vip is set. Focus changes go to a FocusStyleListener given the mask view, icon, holder,
 * this adapter and the item.
 */
package com.tv.casttv.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tv.casttv.R
import com.tv.casttv.bean.PremiumFunction

import unnamed.FocusStyleListener
import unnamed.ActionDispatcher

class PurchaseAdapter(layoutResId: Int, data: MutableList<PremiumFunction>?) :
    BaseQuickAdapter<PremiumFunction, BaseViewHolder>(layoutResId, data) {
    /**
     * A public Java field that is not read in this class. Code that needs it reaches it through
     * the adapter reference passed to FocusStyleListener.
     */
    @JvmField
    var selectListener: ActionDispatcher? = null
    override fun convert(holder: BaseViewHolder, item: PremiumFunction) {
        holder.itemView.isFocusable = true
        val iconRes = item.icon
        holder.setImageResource(R.id.iv_icon, iconRes)
        holder.setText(R.id.tv_title, item.title)
        holder.setVisible(R.id.iv_vip, item.vip)
        val mask = holder.getView<View>(R.id.v_mask)
        val iconView = holder.getView<ImageView>(R.id.iv_icon)
        iconView.setImageResource(iconRes)
        holder.itemView.onFocusChangeListener = FocusStyleListener(mask, iconView, holder, this, item)
    }
}
