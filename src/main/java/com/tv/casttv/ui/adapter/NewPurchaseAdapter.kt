/*
 * Binds each premium feature to a focusable row showing its icon, title, subtitle, and a VIP badge
 * only when vip is set. Focus changes go to a FocusStyleListener that receives the icon, both text
 * views, the context and the holder, so styling on focus is decided there.
 */
package com.tv.casttv.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tv.casttv.R
import com.tv.casttv.bean.PremiumFunction

import unnamed.FocusStyleListener

class NewPurchaseAdapter(
    layoutResId: Int,
    data: MutableList<PremiumFunction>?
) : BaseQuickAdapter<PremiumFunction, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: PremiumFunction) {
        holder.itemView.isFocusable = true
        val iconRes = item.icon
        holder.setImageResource(R.id.iv_icon, iconRes)
        val name = holder.getView<TextView>(R.id.tv_title)
        val label = holder.getView<TextView>(R.id.tv_tip)
        name.text = item.title
        label.text = item.subtitle
        holder.setVisible(R.id.iv_vip, item.vip)
        val iconView = holder.getView<ImageView>(R.id.iv_icon)
        iconView.setImageResource(iconRes)
        val itemContext = holder.itemView.context
        holder.itemView.onFocusChangeListener = FocusStyleListener(iconView, name, itemContext, label, holder)
        // -1 is View.NO_ID, so pressing down from a row is left to the default focus search.
        holder.itemView.nextFocusDownId = -1
    }
}
