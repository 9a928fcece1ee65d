/*
 * Same screen flow as the ComponentActivity base, for AppCompat screens. The window is made
 * full-screen and kept on, the binding from inflateBinding becomes the content, and the setup and
 * init hooks run in pairs. Unlike that base, onCreate can be overridden. It also sets the
 * full-screen system UI flag and hides the support action bar. onResume passes true rather than
 * false to StrategyManager.refreshThemes.
 */
package com.base.ui

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.torvovel.mobile.notification.manager.StrategyManager

abstract class BasicAppCompatActivity<T : ViewBinding> : AppCompatActivity() {

    companion object {
    }

    lateinit var binding: T

    /**
     * Screens give their binding through inflateBinding or createBinding, typed T or plain
     * ViewBinding.
     */
    open fun inflateBinding(): ViewBinding? = createBinding()

    open fun createBinding(): ViewBinding? = null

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

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Hides the status bar through the decor view as well as through the window flag above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        // Safe call, because the action bar is null when the theme has none.
        supportActionBar?.hide()

        @Suppress("UNCHECKED_CAST")
        binding = inflateBinding() as T
        setContentView(binding.root)

        // Views are built before data is bound, and listeners are attached last.
        setupViews()
        initView()
        setupData()
        initData()
        setupListeners()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with true and "in-app".
        StrategyManager.getInstance(this).refreshThemes(true, "in-app")
    }
}
