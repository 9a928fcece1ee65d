/*
 * Shows the GDPR break page: it registers for DMR events with empty transport callbacks and
 * records a page-open event. Clicks on three views go to GdprBreakClickListener with flags 0, 1
 * and 2. Back finishes the page, and so does any onStop, which also unregisters, so the page never
 * stays open in the background.
 */
package com.tv.common.activity

import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.base.dot.DotManager
import com.base.ui.BasicActivity
import com.telrozo.dlna_dmr.iml.AVTransEventListener
import com.telrozo.dlna_dmr.manager.DMREventManager
import com.tv.common.databinding.ActivityGdprBreakBinding
import unnamed.FocusHandler
import unnamed.GdprBreakClickListener

class GdprBreakActivity : BasicActivity<ActivityGdprBreakBinding>(), AVTransEventListener {


    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun inflateBinding(): ViewBinding {
        return ActivityGdprBreakBinding.inflate(layoutInflater)
    }

    override fun initData() {
        DMREventManager.getInstance().addListener(this)
        DotManager.trackEvent("gdpr_page_open")
    }

    override fun initListener() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        // Gives the content layout initial focus for D-pad navigation.
        binding.contentLayout.requestFocus()

        binding.contentLayout.setOnClickListener(GdprBreakClickListener(this, DEFAULT_FLAG.toByte()))
        binding.messageText.onFocusChangeListener = FocusHandler(this, 2)
        binding.messageText.setOnClickListener(GdprBreakClickListener(this, 1))
        binding.titleText.setOnClickListener(GdprBreakClickListener(this, 2))
    }

    override fun onStop() {
        super.onStop()
        DMREventManager.getInstance().listeners.remove(this)
        // Finishing here means any stop, including another activity covering this one, closes the
        // page.
        finish()
    }

    override fun setAVTransportURI(currentURI: String, currentURIMetaData: String?, mediaType: String, mediaTitle: String) {}

    override fun play(value: String) {}

    override fun pause() {}

    override fun stop() {}

    override fun seek(first: String, second: String) {}
}
