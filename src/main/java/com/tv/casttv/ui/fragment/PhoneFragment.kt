package com.tv.casttv.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.base.ui.BasicFragment
import com.gardelia.httplib.HttpManager
import com.tv.casttv.databinding.FragmentPhone2Binding
import com.tv.casttv.manager.DataManager
import com.tv.casttv.manager.DataManagerRequestCallback
import com.tv.casttv.ui.adapter.ToolListAdapter
import unnamed.CallbackAdapter
import unnamed.PhoneDialogClickListener
import unnamed.SwitchFunction3
import unnamed.ToolListUpdater

/**
 * Tab 4 of the main screen: help on reaching the TV from the phone app, and the tool list (first
 * page of list 7), each tool opening in the browser.
 */
class PhoneFragment : BasicFragment<FragmentPhone2Binding>() {

    companion object {
        /**
         * Where the tool list is fetched from; a run or test points it at another host.
         */
        var url = "https://api.backend.example/api/clean/list"
    }

    val adapter = ToolListAdapter()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPhone2Binding {
        return FragmentPhone2Binding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.textView2.setOnClickListener(PhoneDialogClickListener(this, 0))
        binding.textView3.setOnClickListener(PhoneDialogClickListener(this, 1))
        binding.textView4.setOnClickListener(PhoneDialogClickListener(this, 2))
        binding.tvRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.tvRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(CallbackAdapter(adapter, this, 15))

        // The same key DataManagerRequestCallback stores a page under.
        val language = DataManager.getCurrentLanguage()
        val cached = DataManager.listCache.get("7_1_20_$language")
        if (cached != null) {
            adapter.setNewInstance(ArrayList(cached))
        } else {
            val params = mapOf(
                "bundle" to requireContext().packageName,
                "id" to 7,
                "page" to 1,
                "size" to 20,
                "language" to language
            )
            HttpManager.get(url, params, DataManagerRequestCallback(SwitchFunction3(ToolListUpdater(this, adapter), 1)))
        }
    }

    fun showMessageDialog(title: String, msg: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
