/*
 * Lists the device's videos in a five-column grid once a video read permission is held, and asks
 * for the permissions otherwise. onViewCreated either calls loadVideos straight away or launches
 * the permission request, whose result goes to VideoFragmentResultListener. loadVideos runs
 * queryVideos on the IO dispatcher and then builds a VideoAdapter on the view's lifecycle scope.
 * The adapter field is the state shared between loadVideos and onDestroyView: each one releases
 * the current adapter before it replaces or drops it.
 */
package com.tv.casttv.ui.fragment

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.base.ui.BasicFragment
import com.tv.casttv.bean.VideoBean
import com.tv.casttv.databinding.FragmentVideoBinding
import com.tv.casttv.ui.activity.VideoPlayActivity
import com.tv.casttv.ui.adapter.VideoAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.VideoFragmentResultListener

/**
 * The local tab's video list: the device's videos from MediaStore; a click opens the player.
 */
class VideoFragment : BasicFragment<FragmentVideoBinding>() {

    /**
     * Null before the first load and after the view is destroyed; the ?. calls make release a
     * no-op in those cases.
     */
    private var adapter: VideoAdapter? = null

    /**
     * Registered as a property initializer so that it happens when the fragment is constructed,
     * since the Activity Result API needs registration before the fragment is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), VideoFragmentResultListener(this))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVideoBinding {
        return FragmentVideoBinding.inflate(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the listener is removed when the view is destroyed and
        // set again for each new view.
        childFragmentManager.setFragmentResultListener(requestKey(), viewLifecycleOwner, VideoFragmentResultListener(this))
        if (hasVideoPermission()) {
            loadVideos()
        } else {
            permissionLauncher.launch(LocalFragment.getRequiredPermissions())
        }
    }

    /**
     * The adapter is released and cleared before super, so a later loadVideos finds null and does
     * not release it a second time.
     */
    override fun onDestroyView() {
        adapter?.release()
        adapter = null
        super.onDestroyView()
    }

    fun hasVideoPermission(): Boolean {
        // A fragment that is not attached has no context and counts as having no permission.
        val context = context ?: return false
        // The permission set depends on the API level: on 34 and above the partial-access grant is
        // also checked, on 33 only READ_MEDIA_VIDEO, and below that READ_EXTERNAL_STORAGE.
        val permissions = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // any, not all: on Android 14 a user who allowed only selected videos holds
        // READ_MEDIA_VISUAL_USER_SELECTED alone, and that is enough to load.
        return permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun loadVideos() {
        // The coroutine is cancelled with the view's lifecycle, so binding is not touched after
        // onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext()
            // The MediaStore query runs off the main thread; the code after it runs back on the
            // lifecycle scope's dispatcher.
            val videos = withContext(Dispatchers.IO) { queryVideos(context) }
            binding.tvRecyclerView.layoutManager = GridLayoutManager(activity, 5)
            // A second load, for example after permissions are granted, releases the old adapter
            // before replacing it.
            adapter?.release()
            adapter = VideoAdapter(videos).also {
                // The click handler indexes the same videos list the adapter was built from, so a
                // position maps to the same entry.
                it.setOnItemClickListener { _, _, position ->
                    VideoPlayActivity.start(requireActivity(), videos[position].title, videos[position].url, false, false)
                }
            }
            binding.tvRecyclerView.adapter = adapter
        }
    }
}

/** The device's videos, newest first: display name and content URI. */
fun queryVideos(context: Context): ArrayList<VideoBean> {
    // Runs on the IO dispatcher when called from loadVideos. A null cursor from query skips the
    // loop and returns an empty list.
    val videos = ArrayList<VideoBean>()
    val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME)
    context.contentResolver.query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
        "${MediaStore.Video.Media.DATE_ADDED} DESC",
    )?.use { cursor ->
        while (cursor.moveToNext()) {
            // Both columns are in the projection, so getColumnIndexOrThrow finds them.
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
            val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
            videos.add(VideoBean(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)), uri.toString()))
        }
    }
    return videos
}
