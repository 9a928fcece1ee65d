/*
 * Shows the help screen from LeadItemBinding and attaches a HelpDeviceClickListener to each of its
 * two text views. Each listener gets this fragment and a different index, so the listener can tell
 * which device button was pressed.
 */
package com.cytetor.lead.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.base.ui.BasicFragment
import com.cytetor.lead.databinding.LeadItemBinding

import unnamed.HelpDeviceClickListener

class HelpFragment : BasicFragment<LeadItemBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = LeadItemBinding.inflate(inflater, container)

    /**
     * The listeners are set once per view creation, so a recreated view gets fresh listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 0 marks the iOS button and 1 the Android button.
        binding.textView2.setOnClickListener(HelpDeviceClickListener(this, 0))
        binding.textView1.setOnClickListener(HelpDeviceClickListener(this, 1))
    }
}
