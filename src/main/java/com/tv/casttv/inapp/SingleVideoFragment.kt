/*
 * Shows one dialog entry taken from the JSON object in the "dialog" argument. It loads the entry's
 * image, marks its id as shown, and sets listeners on the two text views. The binding comes from
 * BasicFragment through inflateBinding.
 */
package com.tv.casttv.inapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.load
import com.base.ui.BasicFragment
import com.torvovel.mobile.notification.bean.DialogBean
import com.torvovel.mobile.notification.manager.StrategyManager
import com.tv.casttv.databinding.FragmentSingleVideoBinding
import org.json.JSONObject
import unnamed.ClickHandler2
import unnamed.DialogClickListener2

class SingleVideoFragment : BasicFragment<FragmentSingleVideoBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSingleVideoBinding {
        return FragmentSingleVideoBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // If the argument is missing or its JSON is bad, the exception is caught. The image is
            // then not loaded and textView1 gets no listener, while textView2's listener and the
            // focus request below still run.
            val dialog = requireArguments().getString("dialog")
            if (dialog != null) {
                val bean = DialogBean(JSONObject(dialog))

                // The entry is marked as shown before its image starts loading.
                StrategyManager.getInstance(requireContext()).markThemesShown(bean.id)
                binding.imageView.load(bean.img)
                binding.textView1.setOnClickListener(DialogClickListener2(this, bean, 4))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        binding.textView2.setOnClickListener(ClickHandler2(this, 9))
        // textView1 is given initial focus even when parsing failed and it has no click listener.
        binding.textView1.requestFocus()
    }
}
