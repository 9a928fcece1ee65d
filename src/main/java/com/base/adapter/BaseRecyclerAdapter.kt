/*
 * A base RecyclerView adapter over an ArrayList. It inflates one fixed layout for every row and
 * passes each item, together with its VH, to the subclass's bindItem.
 */
package com.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytetor.lead.activity.LeadActivity
import com.tv.casttv.R

abstract class BaseRecyclerAdapter<T>(activity: LeadActivity, private val data: ArrayList<T>) : RecyclerView.Adapter<VH>() {
    private val itemLayoutRes = R.layout.pager_lead_item
    private val inflater = LayoutInflater.from(activity)

    init {
        setHasStableIds(true)
    }

    final override fun getItemCount(): Int {
        return data.size
    }

    final override fun getItemId(position: Int): Long {
        // Ids are the positions themselves, as required by setHasStableIds in init.
        return position.toLong()
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, data[position])
    }

    /**
     * viewType is ignored, so every row uses pager_lead_item.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = inflater.inflate(itemLayoutRes, parent, false)

        return VH(view)
    }

    abstract fun bindItem(vh: VH, data: T)
}
