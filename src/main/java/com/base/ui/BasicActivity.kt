package com.base.ui

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.torvovel.mobile.notification.manager.StrategyManager

/**
 * onCreate is final, so subclasses do per-screen setup only in the three open hooks.
 */
abstract class BasicActivity<T : ViewBinding> : ComponentActivity() {
    lateinit var binding: T

    abstract fun inflateBinding(): T

    companion object {
    }

    open fun setupViews() {

    }

    open fun setupData() {

    }

    open fun setupListeners() {

    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = inflateBinding()
        setContentView(binding.root)

        // Hooks run in this order, after setContentView, so each can use binding.
        setupViews()
        setupData()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first.
        StrategyManager.getInstance(this).refreshThemes(false, "in-app")
    }
}
