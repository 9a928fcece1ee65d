/*
 * Supplies the fixed feedback layout through view binding, with no behaviour of its own beyond
 * inflating it into the container unattached.
 */
package com.tv.casttv.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.base.ui.BasicFragment
import com.tv.casttv.databinding.FragmentFeedbackZeroBinding

class FeedbackZeroFragment : BasicFragment<FragmentFeedbackZeroBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFeedbackZeroBinding {
        return FragmentFeedbackZeroBinding.inflate(inflater, container, false)
    }

}
