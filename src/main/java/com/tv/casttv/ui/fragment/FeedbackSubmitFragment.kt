/*
 * Shows the feedback submit form. Clicks on the submit button go to ClickHandler2 with code 2.
 * Each resume gives focus to the type radio, so D-pad input starts at the type choice. Hide and
 * show changes are only logged.
 */
package com.tv.casttv.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.ui.BasicFragment
import com.tv.casttv.databinding.FragmentFeedbackSubmitBinding
import unnamed.ClickHandler2

class FeedbackSubmitFragment : BasicFragment<FragmentFeedbackSubmitBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFeedbackSubmitBinding {
        // The view is not attached here; the fragment framework adds the returned root to the
        // container.
        return FragmentFeedbackSubmitBinding.inflate(inflater, container, false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.submitButton.setOnClickListener(ClickHandler2(this@FeedbackSubmitFragment, 2))
    }

    override fun onResume() {
        super.onResume()
        Log.i(FeedbackSubmitFragment::class.java.name, "onResume")

        binding.typeRadio.requestFocus()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.i(FeedbackSubmitFragment::class.java.name, "onHiddenChanged $hidden")
    }


}
