/*
 * Debug screen that shows the stored device id and two radio groups reflecting the stored
 * environment and subscription test values. The click, focus and radio-change handlers live in
 * separate classes; this fragment only loads the current values into the views and attaches those
 * handlers.
 */
package com.tv.casttv.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.base.env.EnvManager
import com.base.ui.BasicFragment
import com.base.util.SpHelper
import com.tv.casttv.databinding.FragmentDebugTestBinding

import unnamed.ClickHandler2
import unnamed.ConsentResetClickListener
import unnamed.FocusHandler
import unnamed.TabRadioListener

class DebugTestFragment : BasicFragment<FragmentDebugTestBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDebugTestBinding {
        return FragmentDebugTestBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tempDeviceId =SpHelper.getInstance().getValue("", "gdpr_device_id") as String
        binding.inputText.setText(tempDeviceId)
        binding.inputText.onFocusChangeListener=FocusHandler(this, 1)
        binding.applyButton.setOnClickListener(ConsentResetClickListener(0))

        val env =
            EnvManager.getInstance().releaseEnv.getPremiumUiString("old")
        // A value other than "old" or "new" leaves both radios unchecked.
        binding.radioTwo.isChecked = env == "old"
        binding.radioOne.isChecked = env == "new"
        // The listener is attached after the initial checks, so loading the stored value does not
        // fire it.
        binding.radioGroupOne.setOnCheckedChangeListener(TabRadioListener(this, 0))

        val testFlag =
            SpHelper.getInstance()
                .getValue("20231116", "test_subscription") as String
        // With any stored value other than these two, neither radio is checked.
        binding.radioThree.isChecked = testFlag == "20231116"
        binding.radioFour.isChecked = testFlag == "test01"
        binding.radioGroupTwo.setOnCheckedChangeListener(TabRadioListener(this, 1))
        binding.resetButton.setOnClickListener(ClickHandler2(this, 1))
    }
}
