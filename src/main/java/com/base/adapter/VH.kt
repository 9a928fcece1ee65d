/*
 * A ViewHolder that caches child views by id, so findViewById runs at most once per id per holder.
 * The setters cast the cached view to ImageView or TextView.
 */
package com.base.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    fun setImage(id: Int, res: Int) {
        (getView(id) as ImageView).setImageResource(res)
    }

    fun setText(id: Int, text: CharSequence) {
        (getView(id) as TextView).text = text
    }

    fun setVisible(id: Int, visible: Boolean) {
        // GONE removes the view from layout rather than just hiding it.
        getView(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The first call for an id searches itemView and caches the result. An id that is not in the
     * layout makes the !! throw.
     */
    fun getView(id: Int): View {
        var view: View? = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view!!
    }
}
