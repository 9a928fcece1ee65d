/*
 * Lists strings with a check mark only on the row at selectedIndex, asks focus for the first row,
 * and passes the clicked row's index to clickListener.
 */
package com.tv.casttv.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tv.casttv.R

import unnamed.ActionDispatcher

class DialogListAdapter(data: MutableList<String>, val selectedIndex: Int, val clickListener: ActionDispatcher) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_language, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
        // indexOf finds the first equal string, so duplicate entries share the first one's index
        // for the check mark and the click.
        val index = data.indexOf(item)
        if (index == 0) {
            holder.itemView.requestFocus()
        }
        holder.setGone(R.id.iv_checked, index != selectedIndex)
        holder.itemView.setOnClickListener {
            clickListener(index)
        }
    }
}
