package com.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BasicFragment<T : ViewBinding> : Fragment() {
    lateinit var binding: T

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): T

    /**
     * Final, so binding is reassigned every time the view is recreated.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment manager attaches the returned root, so inflateBinding must not attach it to
        // container.
        binding = inflateBinding(inflater, container)
        return binding.root
    }
}
