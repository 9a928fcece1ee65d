/*
 * Shows a four-column grid of dialog entries parsed from the JSON array in the "dialog_array"
 * argument. Every parsed id is marked as shown in StrategyManager before the adapter is attached.
 */
package com.tv.casttv.inapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.torvovel.mobile.notification.bean.DialogBean
import com.torvovel.mobile.notification.manager.StrategyManager
import com.tv.casttv.R
import com.tv.casttv.databinding.FragmentMultiVideoBinding
import com.tv.casttv.inapp.adapter.MultiVideoAdapter
import org.json.JSONArray
import unnamed.ClickHandler2

class MultiVideoFragment : Fragment() {
    /**
     * Nullable so the view can be released in onDestroyView. The !! uses rely on it being set
     * between onCreateView and onDestroyView.
     */
    private var binding: FragmentMultiVideoBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMultiVideoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // requireArguments throws if no arguments bundle was set. The catch below absorbs
            // that, leaving the grid without an adapter.
            val dialog = requireArguments().getString("dialog_array")
            if (dialog != null) {
                binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
                val list = ArrayList<DialogBean>()
                // A malformed array or entry throws JSONException partway through the loop.
                // Because marking happens only after the full parse, in that case no theme is
                // marked and no adapter is set.
                val array = JSONArray(dialog)
                for (i in 0 until array.length()) {
                    val jsonObject = array.getJSONObject(i)
                    list.add(DialogBean(jsonObject))
                }
                // All ids are passed in one call as varargs. An empty array still makes the call,
                // with no ids.
                StrategyManager.getInstance(requireContext())
                    .markThemesShown(*list.map { it.id }.toTypedArray())
                val adapter = MultiVideoAdapter(
                    R.layout.item_multi_video,
                    list,
                )

                binding!!.recyclerView.adapter = adapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This sits outside the try, so the image click listener is set even when the arguments
        // are missing or fail to parse.
        binding!!.imageView.setOnClickListener(ClickHandler2(this, 5))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed views.
        binding = null
    }
}
