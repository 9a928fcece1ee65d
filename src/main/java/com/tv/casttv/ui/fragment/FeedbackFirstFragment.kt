/*
 * Builds a vertical list of feedback topics, one TextView per entry, with its view id equal to its
 * index. Up and down focus move between these ids. Clicks go to FeedbackClickListener, and each
 * resume posts DialogBackCallback after a short delay.
 */
package com.tv.casttv.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.base.ui.BasicFragment
import com.tv.casttv.R
import com.tv.casttv.bean.FeedbackData
import com.tv.casttv.databinding.FragmentFeedbackListBinding

import unnamed.FeedbackClickListener
import unnamed.DialogBackCallback

class FeedbackFirstFragment : BasicFragment<FragmentFeedbackListBinding>() {
    var focusIndex:Int=100

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFeedbackListBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val mList = FeedbackData(requireContext()).list
        for ((index, item) in mList.withIndex()) {
            val actionView = layoutInflater.inflate(R.layout.layout_feedback_list_item, null) as TextView
            // Ids run from 0 to n - 1. The first item's up target is -1 (View.NO_ID), so the
            // system chooses focus there, and the last item's down target is n, which matches no
            // view.
            actionView.id = index
            actionView.text = item.title
            actionView.nextFocusDownId = index + 1
            actionView.nextFocusUpId = index - 1
            actionView.setOnClickListener(FeedbackClickListener(this,index,item))
            binding.listContainer.addView(actionView)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(FeedbackFirstFragment::class.java.name,"onResume")
        try{
            // The callback runs 100 ms after resume, and any exception from posting it is
            // swallowed.
            binding.listContainer.postDelayed(DialogBackCallback(this,11),100L)
        }catch(ex:Exception){}

    }

    override fun onHiddenChanged(hidden: Boolean) {
        Log.i(FeedbackFirstFragment::class.java.name,"onHiddenChanged $hidden")
    }
}
