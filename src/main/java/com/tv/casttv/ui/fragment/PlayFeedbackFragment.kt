/*
 * Shows a playback problem notice chosen by the "dialog_key" argument string. onViewCreated
 * records a show event for that key and sets the title, description and image for it. It then
 * attaches click listeners to four views and moves focus onto one of them. createBinding inflates
 * the layout without attaching it to the parent.
 */
package com.tv.casttv.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.dot.DotManager
import com.base.ui.BasicFragment
import com.base.util.applyAppName
import com.tv.casttv.R
import com.tv.casttv.databinding.FragmentPlayFeedbackBinding
import unnamed.ClickHandler2
import unnamed.PlayFeedbackClickListener

class PlayFeedbackFragment : BasicFragment<FragmentPlayFeedbackBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment has no arguments. A missing key only gives null,
        // which skips the event and text setup but still reaches the listeners below.
        val dialogKey = requireArguments().getString("dialog_key")
        dialogKey?.let {
            DotManager.trackEvent("show_play_feedback_$it")
            // A key not listed here leaves the views with the layout's defaults, and the event
            // above is still recorded.
            when (it) {
                "decoder_error" -> {
                    binding.textView4.text = getString(R.string.decoding_error).applyAppName()
                    binding.textView2.text = getString(R.string.decoding_error_des).applyAppName()
                    binding.imageView2.setImageResource(R.drawable.ic_play_feedback_decoder)
                }

                "airplay_cast_error" -> {
                    binding.textView4.text = getString(R.string.airplay_permission)
                    binding.textView2.text = getString(R.string.airplay_solution)
                    binding.imageView2.setImageResource(R.drawable.ic_play_feedback_decoder)
                }

                "play_break" -> {
                    binding.textView4.text = getString(R.string.play_break)
                    binding.textView2.text = getString(R.string.airplay_solution)
                    // Only this case shows textView1, whose ClickHandler2 listener below does not
                    // receive the key.
                    binding.textView1.text = getString(R.string.join_iptv)
                    binding.textView1.visibility = View.VISIBLE
                    binding.imageView2.setImageResource(R.drawable.ic_play_feedback_decoder)
                }

                "connect_error" -> {
                    binding.textView4.text = getString(R.string.error_retry)
                    binding.textView2.visibility = View.GONE
                    binding.imageView2.setImageResource(R.drawable.ic_play_feedback_network)
                }

                "net_error" -> {
                    binding.textView4.text = getString(R.string.network_error)
                    binding.textView2.visibility = View.GONE
                    binding.imageView2.setImageResource(R.drawable.ic_play_feedback_no_network)
                }

            }
        }
        // All three listeners get the same key and this fragment and are told apart only by the
        // index 0, 1 or 2.
        binding.textView3.setOnClickListener(PlayFeedbackClickListener(dialogKey, this, 0))
        binding.imageView1.setOnClickListener(PlayFeedbackClickListener(dialogKey, this, 1))
        binding.textView2.setOnClickListener(PlayFeedbackClickListener(dialogKey, this, 2))
        binding.textView1.setOnClickListener(ClickHandler2(this, 7))
        // requestFocus returns false when the view cannot take focus. For "connect_error" and
        // "net_error", textView2 is GONE, so focus goes to textView3 instead.
        if (!binding.textView2.requestFocus()) binding.textView3.requestFocus()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPlayFeedbackBinding {
        return FragmentPlayFeedbackBinding.inflate(inflater, container, false)
    }

    companion object
}
