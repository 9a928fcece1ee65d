/*
 * Hosts one fragment chosen by the dialog_key extra. The keys resolution, fullscreen, no_ad and
 * airplay_security get PremiumLeadFragment, and any other key or no key gets PlayFeedbackFragment.
 * The key is passed on as a fragment argument, and the screen finishes as soon as it pauses.
 */
package com.tv.casttv.ui.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.base.ui.BasicAppCompatActivity
import com.base.ui.BasicFragment
import com.torvovel.mobile.notification.manager.StrategyManager
import com.tv.casttv.databinding.ActivityPlayFeedbackBinding
import com.tv.casttv.ui.fragment.PlayFeedbackFragment
import com.tv.casttv.ui.fragment.PremiumLeadFragment
import unnamed.ClickHandler2

class PlayFeedbackActivity : BasicAppCompatActivity<ActivityPlayFeedbackBinding>(){
    var fragment: BasicFragment<*>? = null
    companion object {
        const val defaultIndex = 0
    }

    override fun inflateBinding(): ViewBinding {
        return ActivityPlayFeedbackBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Default used when the intent has no dialog_key; otherwise the when below replaces it.
        fragment = PlayFeedbackFragment()
        val bundle = Bundle()
        intent.getStringExtra("dialog_key")?.also {
            fragment =  when (it){
                "resolution",
                "fullscreen",
                "no_ad",
                "airplay_security", -> {
                    PremiumLeadFragment()
                }
                else -> PlayFeedbackFragment()
            }
        }
        // The key is put into the arguments even when it is null.
        bundle.putString("dialog_key", intent.getStringExtra("dialog_key"))
        fragment?.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(binding.contentFrame.id, fragment!!, "PlayFeedbackFragment")
            .commit()

        binding.submitButton.setOnClickListener(ClickHandler2(this, 6))
    }

    override fun onPause() {
        super.onPause()
        // Finishing on pause closes this screen whenever it loses the foreground.
        finish()
    }
    override fun onResume() {
        super.onResume()
        StrategyManager.getInstance(this).refreshThemes(false,"in-app");
    }
}
