/*
 * Base activity for view-binding screens. Its final onCreate sets a full-screen, keep-screen-on
 * window, takes the binding from inflateBinding and shows its root, then runs the setup and init
 * hooks in a fixed order. Subclasses supply the binding and override only the hooks they need.
 * onResume asks StrategyManager to refresh themes each time the screen comes back.
 */
package com.base.ui

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.torvovel.mobile.notification.manager.StrategyManager

abstract class BasicActivity<T : ViewBinding> : ComponentActivity() {
    lateinit var binding: T

    /**
     * Screens give their binding through inflateBinding or createBinding, typed T or plain
     * ViewBinding.
     */
    open fun inflateBinding(): ViewBinding? = createBinding()

    open fun createBinding(): ViewBinding? = null

    companion object {
    }

    open fun setupViews() {

    }

    open fun setupData() {

    }

    open fun setupListeners() {

    }

    /**
     * Other names of the three hooks above; each runs right after its setup twin.
     */
    open fun initView() {}

    open fun initData() {}

    open fun initListener() {}

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        @Suppress("UNCHECKED_CAST")
        binding = inflateBinding() as T
        setContentView(binding.root)

        // Views are set up before data is bound, and listeners are attached last.
        setupViews()
        initView()
        setupData()
        initData()
        setupListeners()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, with false and "in-app".
        StrategyManager.getInstance(this).refreshThemes(false, "in-app")
    }
}
