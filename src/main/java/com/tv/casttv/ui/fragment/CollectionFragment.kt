/*
 * Shows the device's videos in a five-column grid and opens the player for the clicked one. Media
 * access is checked first; without it, a toast is shown and nothing loads. The videos are queried
 * off the main thread, and the adapter is attached only once they arrive. A scroll listener keeps
 * the focused cell near the vertical centre of the screen.
 */
package com.tv.casttv.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.ExitUtil
import com.base.ui.BasicFragment
import com.base.util.permission.PermissionUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tv.casttv.R
import com.tv.casttv.bean.VideoBean
import com.tv.casttv.databinding.FragmentVideoBinding
import com.tv.casttv.ui.activity.VideoPlayActivity
import com.tv.casttv.ui.adapter.VideoAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionFragment : BasicFragment<FragmentVideoBinding>(), OnItemClickListener {

    private lateinit var mVideoList: ArrayList<VideoBean>
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentVideoBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The full screen height stands in for the viewport height when finding the centre line.
        val rootViewHeight = resources.displayMetrics.heightPixels

        // keep the focused item vertically centred while scrolling
        binding.tvRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val selectedView = binding.tvRecyclerView.focusedChild ?: return
                val offSet: Int
                // Both branches find the focused item's centre. For example, with a screen 1080
                // tall, an item top of 700 and a height of 300, the centre is 850 and the list
                // scrolls by 850 - 540 = 310.
                if (dy > 0) {
                    val top = selectedView.top
                    val offSetItem = selectedView.height / 2
                    offSet = top + offSetItem - rootViewHeight / 2
                } else {
                    val bottomItem = selectedView.bottom
                    val justItem = bottomItem - selectedView.height / 2
                    offSet = justItem - rootViewHeight / 2
                }
                // This scroll calls onScrolled again, and each call works out a smaller offset
                // until the item is centred.
                recyclerView.smoothScrollBy(0, offSet)
            }
        })
        // As the sibling lists do, any one granted media permission is enough; only with none is access asked for.
        val isAccess = LocalFragment.getRequiredPermissions().any { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED } ||
            PermissionUtil.checkAndRequestPermissions(
            requireActivity(),
            *LocalFragment.getRequiredPermissions()
        )
        // On this early return mVideoList is never set, and no adapter exists, so onItemClick
        // cannot run.
        if (!isAccess) {
            Toast.makeText(
                requireContext(),
                R.string.require_permission, Toast.LENGTH_SHORT
            ).show()
            return
        }
        mVideoList = ArrayList<VideoBean>()
        // The view's lifecycle scope stops the query when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The context is taken here on the main thread, before the switch to IO.
            val context = requireContext()
            // The query runs on IO, but the list is filled back on the main thread that the
            // adapter uses.
            mVideoList.addAll(withContext(Dispatchers.IO) { queryVideos(context) })
            binding.tvRecyclerView.layoutManager = GridLayoutManager(activity, 5)
            binding.tvRecyclerView.adapter = VideoAdapter(mVideoList).also {
                it.setOnItemClickListener(this@CollectionFragment)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A click repeated within the window of 1200 passed to ExitUtil.isRepeated is ignored.
        if (ExitUtil.isRepeated(1200)) return
        VideoPlayActivity.start(
            requireActivity(), mVideoList[position].title, mVideoList[position].url,
            false, false
        )
    }
}
