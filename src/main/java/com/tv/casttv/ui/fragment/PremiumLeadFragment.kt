/*
 * Shows a guide card for a feature chosen by the "dialog_key" argument string. onViewCreated
 * records a show event and sets the image, title and tip for the matching key. It then gives
 * imageView1 and textView1 listeners built with that same key and puts focus on textView1.
 * createBinding inflates the layout without attaching it to the parent.
 */
package com.tv.casttv.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.dot.DotManager
import com.base.ui.BasicFragment
import com.tv.casttv.R
import com.tv.casttv.databinding.FragmentPremiumLeadBinding
import unnamed.FocusHandler
import unnamed.PremiumLeadClickListener

class PremiumLeadFragment : BasicFragment<FragmentPremiumLeadBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null key skips both the event and the content setup, and the listeners below then
        // receive null.
        val dialogKey = requireArguments().getString("dialog_key")
        dialogKey?.let {
            DotManager.trackEvent("show_play_feedback_$it")
            // An unknown key keeps the layout's default image and text.
            when (it) {
                "no_ad" -> {
                    binding.imageView2.setImageResource(R.drawable.ic_guide_no_ad)
                    binding.textView3.text = getString(R.string.no_ad_title)
                    binding.textView2.text = getString(R.string.no_ad_tip)
                }

                "fullscreen" -> {
                    binding.imageView2.setImageResource(R.drawable.ic_guide_fullscreen)
                    binding.textView3.text = getString(R.string.fullscreen_title)
                    binding.textView2.text = getString(R.string.fullscreen_tip)
                }

                "resolution" -> {
                    binding.imageView2.setImageResource(R.drawable.ic_guide_resolution)
                    binding.textView3.text = getString(R.string.resolution_title)
                    binding.textView2.text = getString(R.string.resolution_tip)
                }

                "airplay_security" -> {
                    binding.imageView2.setImageResource(R.drawable.ic_guide_security)
                    binding.textView3.text = getString(R.string.security_title)
                    binding.textView2.text = getString(R.string.security_tip)
                }
            }
        }
        binding.imageView1.setOnClickListener(PremiumLeadClickListener(dialogKey, this, 0))
        // The focus listener is attached before the requestFocus call below, so the first focus
        // change can already reach it.
        binding.textView1.onFocusChangeListener = FocusHandler(this, 3)
        // The indexes 0 and 1 tell the two PremiumLeadClickListener instances apart. Both carry
        // the same key and this fragment.
        binding.textView1.setOnClickListener(PremiumLeadClickListener(dialogKey, this, 1))
        binding.textView1.requestFocus()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPremiumLeadBinding {
        return FragmentPremiumLeadBinding.inflate(inflater, container, false)
    }

    companion object
}
