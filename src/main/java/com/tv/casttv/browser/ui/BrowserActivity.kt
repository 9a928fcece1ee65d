/*
 * Hosts the browser fragment and passes every key to the control-mode manager before normal
 * dispatch. setupViews attaches the fragment synchronously and publishes it in FragmentsManager.
 * It then builds the control layer over the overlay frame and posts the start URL to the root
 * view's queue. onDestroy clears the shared fragment reference only while that reference still
 * points at this activity's fragment.
 */
package com.tv.casttv.browser.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.base.ui.BasicAppCompatActivity
import com.torvovel.tv.aibrowser.control.ControlModeManager
import com.tv.casttv.R
import com.tv.casttv.browser.FragmentsManager
import com.tv.casttv.databinding.ActivityBrowserBinding
import kotlin.jvm.internal.Ref
import unnamed.DialogBackCallback

/**
 * The TV browser: a BrowserFragment with the D-pad mouse and page turning over it.
 */
class BrowserActivity : BasicAppCompatActivity<ActivityBrowserBinding>() {

    companion object {
        const val defaultMode = 0

        /**
         * loading shows the fragment's loading animation while pages load.
         */
        fun start(context: Context, url: String, loading: Boolean) {
            val intent = Intent(context, BrowserActivity::class.java)
                .putExtra("url", url)
                .putExtra("loading", loading)
            // Starting an activity from a non-activity context, such as a service or the
            // application, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    lateinit var controlModeManager: ControlModeManager
    private var fragment: BrowserFragment? = null

    override fun inflateBinding(): ActivityBrowserBinding {
        return ActivityBrowserBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        val browserFragment = BrowserFragment()
        browserFragment.arguments = Bundle().apply {
            putBoolean("loading", intent.getBooleanExtra("loading", false))
        }
        fragment = browserFragment
        FragmentsManager.browserFragment = browserFragment
        // commitNow attaches the fragment before setupViews continues, so it is in place before
        // the URL runnable is queued.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, browserFragment)
            .commitNow()
        controlModeManager = ControlModeManager(this, binding.overlayFrame)
        // Runs once the fragment's web view is up.
        val url = Ref.ObjectRef<String>()
        // A missing extra becomes an empty URL rather than null.
        url.element = intent.getStringExtra("url") ?: ""
        binding.root.post(DialogBackCallback(url, 3))
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The control manager sees each key first; only keys it does not consume reach normal view
        // dispatch.
        return controlModeManager.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        // Uses an identity check, so a newer browser screen that already replaced the shared
        // reference keeps it.
        if (FragmentsManager.browserFragment === fragment) {
            FragmentsManager.browserFragment = null
        }
        super.onDestroy()
    }
}
