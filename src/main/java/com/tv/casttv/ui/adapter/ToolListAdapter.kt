/*
 * Shows tool entries as fixed-height rows, each with a title and an image loaded asynchronously by
 * Coil. A placeholder shape is shown while the image loads and again if it fails. The row height
 * includes the same scale that focus applies. Focus changes go to ToolFocusListener, which
 * animates the row to itemScale, marks the title selected and shows the version badge. Losing
 * focus reverses all three.
 */
package com.tv.casttv.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tv.casttv.R
import com.tv.casttv.manager.ToolItem


class ToolListAdapter : BaseQuickAdapter<ToolItem, BaseViewHolder>(
    R.layout.item_tool,
    mutableListOf()
) {
    val itemHeightBase = 164.0
    val itemScale = 1.06f

    override fun convert(holder: BaseViewHolder, item: ToolItem) {
        val params = holder.itemView.layoutParams
        // 164.0 × 1.06 = 173.84 dp. At density 2.0 that is 347.68 + 0.5 → 348 px. The height is
        // changed on the existing layout params object.
        params.height = (itemHeightBase * itemScale).dpToPx(context)
        val iconView = holder.getView<ImageView>(R.id.iv_bg)
        val titleView = holder.getView<TextView>(R.id.tv_title)
        titleView.text = item.title
        val loader: ImageLoader = Coil.imageLoader(iconView.context)
        val request = ImageRequest.Builder(iconView.context)
            .data(item.image)
            .target(iconView)
            .placeholder(R.drawable.shape_default_image)
            .error(R.drawable.shape_default_image)
            .build()
        loader.enqueue(request)
        val versionView = holder.getView<ImageView>(R.id.iv_version)
        holder.itemView.onFocusChangeListener =
            ToolFocusListener(titleView, this, item, versionView)
    }
}

/**
 * Adding 0.5 before toInt truncates to the nearest pixel for positive values. For example, 10.3 dp
 * at density 1.5 is 15.45 + 0.5 = 15.95, which becomes 15.
 */
fun Double.dpToPx(context: Context): Int {
    val density = context.resources.displayMetrics.density
    val px = this * density + 0.5
    return px.toInt()
}

/**
 * A focused tool grows by the adapter's scale, scrolls its name and shows its badge.
 */
class ToolFocusListener(
    private val titleView: TextView,
    private val adapter: ToolListAdapter,
    private val item: ToolItem,
    private val versionView: ImageView
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        v.scaleView(if (hasFocus) adapter.itemScale else 1f)
        titleView.isSelected = hasFocus
        // INVISIBLE rather than GONE keeps the badge's space, so the row's layout does not shift
        // on focus.
        versionView.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}

/**
 * Each call animates over 100 ms from the view's current scale, so a focus change mid-animation
 * continues from there rather than jumping.
 */
fun View.scaleView(scaleFactor: Float) {
    animate().scaleX(scaleFactor).scaleY(scaleFactor).setDuration(100).start()
}
