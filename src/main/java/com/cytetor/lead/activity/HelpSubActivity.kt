/*
 * Shows a swipeable help guide whose pages depend on the "device" intent extra. A value of 1
 * selects three iOS pages, and any other value selects four Android pages. Each page comes from
 * LeadFragmentFactory with a layout, a text view id, a number and a step text that carries "MC-"
 * plus a name read from SpHelper. The same fragment list feeds both HelpFragmentAdapter and
 * HelpPageChangeListener, so their positions match. D-pad left and right step the pager, and D-pad
 * up moves focus to the top text view.
 */
package com.cytetor.lead.activity

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.base.remote.RemoteConfigManager
import com.base.util.SpHelper

import com.cytetor.lead.adapter.HelpFragmentAdapter
import com.cytetor.lead.databinding.LeadPageBinding
import com.cytetor.lead.fragment.LeadFragmentFactory

import com.tv.casttv.R
import unnamed.ClickHandler

class HelpSubActivity : AppCompatActivity() {
    lateinit var binding: LeadPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LeadPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Defaults to 2 when the extra is absent, which falls into the Android branch below, as
        // does 0.
        val videoIndex = intent.getIntExtra("device", 2)
        binding.textView.visibility = if (RemoteConfigManager.instance.getBoolean("video_help_show_flag")) View.VISIBLE else View.GONE
        // The name is spliced into every step text as "MC-" plus the name, so for a name "TV" each
        // string's placeholder receives "MC-TV".
        val appName = SpHelper.getInstance().getString(Build.MODEL, "device_name") as String
        val fragmentList = if (videoIndex == 1) {
            listOf(
                LeadFragmentFactory.newInstance(
                    R.layout.fragment_ios_help1,
                    R.id.help_text,
                    24,
                    getString(R.string.help_ios_step1).format("MC-$appName")
                ),
                LeadFragmentFactory.newInstance(
                    R.layout.fragment_ios_help3,
                    R.id.help_text,
                    24,
                    getString(R.string.help_ios_step2).format("MC-$appName")
                ),
                LeadFragmentFactory.newInstance(
                    R.layout.fragment_ios_help2,
                    R.id.help_text,
                    24,
                    getString(R.string.help_ios_step2).format("MC-$appName")
                )

            )

        } else {
            // The second Android page passes 8 where every other page passes 24, and the fourth
            // page binds its text to help_text2 instead of help_text.
            listOf(
                LeadFragmentFactory.newInstance(
                    R.layout.fragment_android_help1,
                    R.id.help_text,
                    24,
                    getString(R.string.help_android_step1).format("MC-$appName")
                ),
                LeadFragmentFactory.newInstance(
                    R.layout.fragment_android_help2,
                    R.id.help_text,
                    8,
                    getString(R.string.help_android_step1).format("MC-$appName")
                ),
                LeadFragmentFactory.newInstance(
                    R.layout.fragment_android_help3,
                    R.id.help_text,
                    24,
                    getString(R.string.help_android_step2).format("MC-$appName")
                ),
                LeadFragmentFactory.newInstance(
                    R.layout.fragment_android_help4,
                    R.id.help_text2,
                    24,
                    getString(R.string.help_android_step3).format("MC-$appName")
                )
            )
        }
        binding.viewPager.adapter = HelpFragmentAdapter(this, fragmentList)
        binding.viewPager.registerOnPageChangeCallback(HelpPageChangeListener(this, fragmentList))
        binding.textView.setOnClickListener(ClickHandler(videoIndex, this))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Matches on the event's key code rather than the keyCode parameter, and a null event
        // skips every branch and goes to super.
        when (event?.keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // ViewPager2 clamps the target to the page range, so pressing right on the last
                // Android page (index 3) asks for 4 and stays on 3.
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                binding.viewPager.currentItem = binding.viewPager.currentItem - 1
                return true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // This branch does not return true, so after focus moves the key still reaches the
                // default handling below.
                binding.textView.requestFocus()
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
