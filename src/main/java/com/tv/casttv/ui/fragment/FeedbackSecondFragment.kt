/*
 * Shows the strings passed under the "list" argument as a column of inflated text rows, with the
 * "title" argument as the heading. Each row's view id is its list index, so up and down focus
 * links chain the rows in order. Clicks hand the fragment and the row's index to ClickHandler. On
 * every resume, a DialogBackCallback is posted to the list container after 100 ms.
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
import com.tv.casttv.databinding.FragmentFeedbackListBinding
import unnamed.ClickHandler
import unnamed.DialogBackCallback

class FeedbackSecondFragment : BasicFragment<FragmentFeedbackListBinding>() {
    /**
     * Kept as a JVM field so it can be read and written directly as a plain field from outside
     * Kotlin.
     */
    @JvmField
    var focusIndex: Int = 0

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFeedbackListBinding {
        return FragmentFeedbackListBinding.inflate(inflater, container)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        var arrayList: ArrayList<String?>? = null
        if (getArguments() != null) {
            arrayList = getArguments()!!.getStringArrayList("list")
            val title = if (getArguments() != null) getArguments()!!.getString("title") else null
            binding.emptyText.setText(title)
        }


        // A missing or empty list adds no rows, leaving only the title.
        if (null != arrayList && !arrayList.isEmpty()) {
            var n = 0
            for (item in arrayList) {
                val linearLayout = binding.listContainer
                // Inflated with no parent, so the layout params come from addView on the
                // container.
                val cardView = layoutInflater.inflate(R.layout.feedback_second_item, null) as TextView

                // The view id equals the index, so for the third row (n = 2) up points to id 1 and
                // down to id 3.
                cardView.setId(n)
                cardView.setText(item)
                cardView.setNextFocusDownId(n + 1)
                cardView.setNextFocusUpId(n - 1)
                cardView.setOnClickListener(ClickHandler(this@FeedbackSecondFragment, n, 1))
                linearLayout.addView(cardView)
                n++
            }
        }


    }

    override fun onResume() {
        super.onResume()
        Log.i(FeedbackSecondFragment::class.java.name, "onResume")

        binding.listContainer.postDelayed(DialogBackCallback(this, 12), 100)
    }
}
