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

import unnamed.PagerNavigationClickListener
import unnamed.TabRadioListener

class LeadActivity : BasicActivity<LeadRadioBinding>() {
    /**
     * Holds digits typed in a row and is reset by any other key press, including 0, 1 and 3.
     */
    var keyBuffer: String = ""

    override fun inflateBinding(): ViewBinding? {
        return LeadRadioBinding.inflate(layoutInflater);
    }

    override fun setupListeners() {
        // Six pages. The second and fifth pass null for the last four texts, and the fourth has an
        // empty second text.
        val pages = arrayListOf(
            LeadInfo(
                4,
                2131231197,
                2131231198,
                getString(2131952102),
                getString(2131952455),
                getString(2131952098),
                getString(2131952099),
                getString(2131952100),
                getString(2131952101)
            ),
            LeadInfo(
                1,
                2131231575,
                0,
                getString(2131952105),
                getString(2131952104),
                null,
                null,
                null,
                null
            ),
            LeadInfo(
                31,
                2131231098,
                2131231099,
                getString(2131952395),
                getString(2131952396),
                getString(2131952110),
                getString(2131952372).applyAppName(),
                getString(2131952112),
                getString(2131951743)
            ),
            LeadInfo(
                3,
                2131231100,
                2131231101,
                getString(2131952114),
                "",
                getString(2131952110),
                getString(2131952111),
                getString(2131952112),
                getString(2131952113)
            ),
            LeadInfo(
                2,
                2131231102,
                2131231103,
                getString(2131952117),
                getString(2131952116).format(SpHelper.getInstance().getString(Build.DEVICE, "device_name")),
                null,
                null,
                null,
                null
            ),
            LeadInfo(
                5,
                2131231349,
                2131231105,
                getString(2131952121),
                getString(2131952120),
                getString(2131952118),
                getString(2131952119).applyAppName(),
                null,
                null
            )
        )

        pages.indices.forEach { index ->
            val radioButton = RadioButton(this).apply {
                // Button id equals page index, so with six pages the ids run 0 to 5 and map
                // straight to positions.
                id = index
                setButtonDrawable(2131231350)
                setPadding(10, 10, 10, 10)
                // Kept out of D-pad focus; paging is done by the arrow keys in dispatchKeyEvent.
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
        // The second argument tells the listeners apart: 0 and 1 for the two arrows, 2 for the
        // radio group.
        binding.radioGroup.setOnCheckedChangeListener(TabRadioListener(this, 2))
    }


    override fun setupViews() {
        DotManager.instance.trackEvent("lead_page_open")
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down events are handled; key-up always passes straight to super.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Logged but not consumed, so the default back handling still runs.
                    DotManager.instance.trackEvent("lead_page_back_click")
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // The page moves first, then super still dispatches the key, so focused views
                    // also see it.
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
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
                    // Key code minus KEYCODE_0 gives the digit: KEYCODE_7 (14) minus KEYCODE_0 (7)
                    // appends "7".
                    keyBuffer += (event.keyCode - KeyEvent.KEYCODE_0)
                }
                else -> keyBuffer = ""
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logged after super.onDestroy, and paired with the open event sent in setupViews.
        DotManager.instance.trackEvent("lead_page_close")
    }
}
