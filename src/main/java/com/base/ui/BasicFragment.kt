package com.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BasicFragment<T : ViewBinding> : Fragment() {
    lateinit var binding: T

    /**
     * Screens give their binding through inflateBinding, createBinding or inflate, typed T or
     * plain ViewBinding; each must inflate without attaching to container.
     */
    open fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding? = createBinding(inflater, container)

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? =
        inflate(inflater, container)

    open fun inflate(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null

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
        @Suppress("UNCHECKED_CAST")
        binding = inflateBinding(inflater, container) as T
        return binding.root
    }
}
