/*
 * Runs a six-page onboarding pager whose pages are LeadInfo records built from string and drawable
 * resources and shown through LeadItemAdapter. A RadioGroup gets one indicator button per page.
 * Clicks on the two image views, checks in the group and page changes are passed to listener
 * classes that receive this activity. Analytics events are sent when the screen opens, on back and
 * on destroy. Keys move the pager with D-pad left and right and collect selected digit presses
 * into keyBuffer.
 */
package com.cytetor.lead.activity

import android.os.Build
import android.view.KeyEvent
import android.widget.RadioButton


import androidx.viewbinding.ViewBinding

import com.base.dot.DotManager
import com.base.ui.BasicActivity
import com.base.util.SpHelper
import com.base.util.applyAppName

import com.cytetor.lead.adapter.LeadItemAdapter
import com.cytetor.lead.bean.LeadInfo
import com.cytetor.lead.databinding.LeadRadioBinding

import com.tv.casttv.R
import unnamed.PagerNavigationClickListener
import unnamed.TabRadioListener

class LeadActivity : BasicActivity<LeadRadioBinding>() {
    /**
     * Holds the typed digits as text in the order they were pressed, so pressing 2 then 5 leaves
     * "25".
     */
    var keyBuffer: String = ""

    override fun inflateBinding(): ViewBinding? {
        return LeadRadioBinding.inflate(layoutInflater);
    }

    override fun setupListeners() {
        // Pages appear in list order, and the second page passes 0 for its second image and null
        // for all four tips. The fifth page's subtitle embeds a name read from SpHelper.
        val pages = arrayListOf(
            LeadInfo(
                4,
                R.drawable.lead_page1_image1,
                R.drawable.lead_page1_image2,
                getString(R.string.lead_page1_title),
                getString(R.string.lead_page1_subtitle),
                getString(R.string.lead_page1_tip1),
                getString(R.string.lead_page1_tip2),
                getString(R.string.lead_page1_tip3),
                getString(R.string.lead_page1_tip4)
            ),
            LeadInfo(
                1,
                R.drawable.lead_page2_image,
                0,
                getString(R.string.lead_page2_title),
                getString(R.string.lead_page2_subtitle),
                null,
                null,
                null,
                null
            ),
            LeadInfo(
                31,
                R.drawable.lead_page3_image1,
                R.drawable.lead_page3_image2,
                getString(R.string.lead_page3_title),
                getString(R.string.lead_page3_subtitle),
                getString(R.string.lead_info1),
                getString(R.string.lead_page3_tip2).applyAppName(),
                getString(R.string.lead_info3),
                getString(R.string.lead_page3_tip4)
            ),
            LeadInfo(
                3,
                R.drawable.lead_page4_image1,
                R.drawable.lead_page4_image2,
                getString(R.string.lead_page4_title),
                "",
                getString(R.string.lead_info1),
                getString(R.string.lead_page4_tip2),
                getString(R.string.lead_info3),
                getString(R.string.lead_page4_tip4)
            ),
            LeadInfo(
                2,
                R.drawable.lead_page5_image1,
                R.drawable.lead_page5_image2,
                getString(R.string.lead_page5_title),
                getString(R.string.lead_page5_subtitle).format(SpHelper.getInstance().getString(Build.DEVICE, "device_name")),
                null,
                null,
                null,
                null
            ),
            LeadInfo(
                5,
                R.drawable.lead_page6_image1,
                R.drawable.lead_page6_image2,
                getString(R.string.lead_page6_title),
                getString(R.string.lead_page6_subtitle),
                getString(R.string.lead_page6_tip1),
                getString(R.string.lead_page6_tip2).applyAppName(),
                null,
                null
            )
        )

        // Adds one radio button per page with its id set to the page's index, so the ids run 0 to
        // 5 in the same order as pages.
        pages.indices.forEach { index ->
            val radioButton = RadioButton(this).apply {
                id = index
                setButtonDrawable(R.drawable.lead_radio_button)
                setPadding(10, 10, 10, 10)
                // Not focusable, so D-pad navigation skips the indicators.
                this.isFocusable = false
            }
            binding.radioGroup.addView(radioButton)
        }

        binding.viewPager.adapter = LeadItemAdapter(this, pages)
    }

    override fun setupData() {
        binding.viewPager.registerOnPageChangeCallback(LeadPageChangeListener(this))
        binding.imageView2.setOnClickListener(PagerNavigationClickListener(this, 0))
        binding.imageView1.setOnClickListener(PagerNavigationClickListener(this, 1))
        binding.radioGroup.setOnCheckedChangeListener(TabRadioListener(this, 2))
    }


    override fun setupViews() {
        DotManager.instance.trackEvent("lead_page_open")
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down events are inspected, and key-up and other actions go straight to super.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // The back press is only logged and not consumed, so the default back handling
                    // still runs through super below.
                    DotManager.instance.trackEvent("lead_page_back_click")
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // ViewPager2 clamps the position, so pressing right on the sixth page (index
                    // 5) requests 6 and stays on 5.
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                    // Returning here skips the else branch, so left and right, like back, leave
                    // keyBuffer unchanged.
                    return super.dispatchKeyEvent(event)
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    binding.viewPager.currentItem = binding.viewPager.currentItem - 1
                    return super.dispatchKeyEvent(event)
                }
                // Digits 2 and 4-9 are appended to keyBuffer; any other key clears it
                KeyEvent.KEYCODE_2,
                KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_6,
                KeyEvent.KEYCODE_7,
                KeyEvent.KEYCODE_8,
                KeyEvent.KEYCODE_9 -> {
                    // Digit key codes run in a row from KEYCODE_0, so the difference is the digit
                    // itself. For KEYCODE_7 it is 7, and adding an Int to a String appends the
                    // character "7".
                    keyBuffer += (event.keyCode - KeyEvent.KEYCODE_0)
                }
                else -> keyBuffer = ""
            }
        }
        // Every path ends in super, so this override never consumes an event by itself.
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logged after super.onDestroy, so the event is sent after the base teardown has run.
        DotManager.instance.trackEvent("lead_page_close")
    }
}
