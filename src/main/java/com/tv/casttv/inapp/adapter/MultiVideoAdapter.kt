/*
 * Binds each DialogBean to a recycled row: Coil loads item.img into the image view and item.title
 * goes into the title view, then a focus listener and a click listener are attached.
 */
package com.tv.casttv.inapp.adapter

import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvovel.mobile.notification.bean.DialogBean
import com.tv.casttv.R
import unnamed.FocusHighlightListener
import unnamed.ClickHandler2

class MultiVideoAdapter(layoutResId: Int, data: MutableList<DialogBean>?) :
    BaseQuickAdapter<DialogBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: DialogBean) {
        val img = holder.getView<ImageView>(R.id.img)
        val imgMask = holder.getView<ImageView>(R.id.focus_mask)
        val title = holder.getView<TextView>(R.id.title)
        img.load(item.img)
        holder.setText(R.id.title, item.title)
        // Both listeners are set anew on every bind, so a reused holder drops the previous item's
        // listeners instead of keeping them.
        holder.itemView.setOnFocusChangeListener(FocusHighlightListener(imgMask, title, 1))
        holder.itemView.setOnClickListener(ClickHandler2(item, 4))
    }
}
