/*
 * Shows the default ad page: initData fills the body text, reveals the control bar and title and
 * records a show event, while initListener wires up clicks and registers for DMR events. Back
 * presses are swallowed, so the page leaves only through its click handlers or by finishing. The
 * transport callbacks are empty, so the page receives those events without acting on them.
 */
package com.tv.common.activity

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.base.dot.DotManager
import com.base.ui.BasicActivity
import com.telrozo.dlna_dmr.iml.AVTransEventListener
import com.telrozo.dlna_dmr.manager.DMREventManager
import com.tv.common.R
import com.tv.common.ad.AdManager
import com.tv.common.databinding.ActivityAdDefaultBinding
import unnamed.AdDefaultClickListener

open class AdDefaultActivity : BasicActivity<ActivityAdDefaultBinding>() , AVTransEventListener {

    override fun inflateBinding(): ViewBinding {
        return ActivityAdDefaultBinding.inflate(layoutInflater)
    }

    override fun initData() {
        showControls()
        DotManager.trackEvent("default_ad_show")
    }

    override fun initListener() {
        // An enabled callback with an empty body consumes Back, so the default finish never runs.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })

        DMREventManager.getInstance().addListener(this)

        // Both views share one listener class; the second argument, 0 for the control bar and 1
        // for the title, tells them apart.
        binding.controlBar.setOnClickListener(AdDefaultClickListener(this, DEFAULT_FLAG))
        binding.titleText.setOnClickListener(AdDefaultClickListener(this, 1))
    }

    fun showControls() {
        binding.bodyText.text = getString(R.string.ad_page_body_desc)
        binding.controlBar.visibility = View.VISIBLE
        binding.titleText.visibility = View.VISIBLE
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad is reported over only when the page is not being recreated for a configuration change.
        if (!isChangingConfigurations) AdManager.getInstance()?.onAdOver()
        // Balances the addListener call in initListener.
        DMREventManager.getInstance().listeners.remove(this)
    }

    override fun setAVTransportURI(currentURI: String, currentURIMetaData: String?, mediaType: String, mediaTitle: String) {}

    override fun play(value: String) {}

    override fun pause() {}

    override fun stop() {}

    override fun seek(first: String, second: String) {}
}
