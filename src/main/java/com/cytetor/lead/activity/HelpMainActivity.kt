/*
 * Shows a help screen from LeadItemBinding whose two text views each get a
 * HelpDeviceClickListener2 built with this activity and an index: 0 for textView2 and 1 for
 * textView1.
 */
package com.cytetor.lead.activity

import androidx.viewbinding.ViewBinding

import com.base.ui.BasicAppCompatActivity
import com.cytetor.lead.databinding.LeadItemBinding

import unnamed.HelpDeviceClickListener2

class HelpMainActivity : BasicAppCompatActivity<LeadItemBinding>() {

    override fun inflateBinding(): ViewBinding {
        return LeadItemBinding.inflate(layoutInflater, null)
    }

    override fun setupData() {
        binding.textView2.setOnClickListener(HelpDeviceClickListener2(this, 0))
        binding.textView1.setOnClickListener(HelpDeviceClickListener2(this, 1))
    }
}
