/*
 * Hosts the local media section: a side column of text items chooses which page a nested
 * NavHostFragment shows. Focus alone switches the page. The last item to lose focus is remembered
 * and marked selected, so the column keeps showing the current choice while focus is in the
 * content. Image and video totals from MediaStore are added to the labels on every resume. After a
 * permission answer, onPermissionsResult reloads the totals and signals the shown page through a
 * fragment result keyed by requestKey().
 */
package com.tv.casttv.ui.fragment

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.tv.casttv.R
import com.tv.casttv.databinding.FragmentLocalBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FragmentClickListener
import unnamed.ListenerAdapter

class LocalFragment : MainBasicFragment<FragmentLocalBinding>(), View.OnFocusChangeListener {


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        Log.i("Fragment", "onViewCreated")
        // Set focus change listeners for navigation buttons
        binding.textView3.onFocusChangeListener = this
        binding.textView2.onFocusChangeListener = this
        binding.textView4.onFocusChangeListener = this
        binding.linearLayout.onFocusChangeListener = this

        // Show this item only on API 33 and above
        binding.textView4.visibility = if (Build.VERSION.SDK_INT >= 33) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Set click listeners for navigation
        binding.textView4.setOnClickListener(FragmentClickListener(this, 0))
        binding.textView2.setOnClickListener(FragmentClickListener(this, 1))
        binding.textView3.setOnClickListener(FragmentClickListener(this, 2))
        binding.textView1.setOnClickListener(FragmentClickListener(this, 3))
    }

    override fun onResume() {
        super.onResume()

        refreshMediaCounts()

        // The label is set again on every resume, not only when the view is first created.
        binding.textView1.setText("收藏")
    }

    /**
     * Registered in a property initializer because registerForActivityResult must run before the
     * fragment is created. The permission-to-granted map goes to ListenerAdapter with code 21.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ListenerAdapter(this, 21) as ActivityResultCallback<Map<String, Boolean>>)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLocalBinding {
        return FragmentLocalBinding.inflate(inflater, container, false)
    }

    /**
     * Handle focus change for navigation buttons
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        Log.d("LocalFragment", "onFocusChange $v -> $hasFocus")

        // Handle navigation button focus
        if (!hasFocus) {
            if (v is TextView) {
                lastFocusedTextView = v
            }
            // Losing focus marks the remembered item selected. If a non-TextView such as
            // linearLayout lost focus, the previously remembered item is the one marked.
            lastFocusedTextView?.isSelected = true
            return
        }

        // Focus has come back into the column, so the old highlight is cleared before the new
        // target is handled.
        lastFocusedTextView?.isSelected = false

        // Navigate to the corresponding fragment
        v?.let { view ->
            if(view is LinearLayout){
                (lastFocusedTextView?:binding.textView3).requestFocus()
            }
            // When linearLayout gains focus, focus moves to the last item, or to the video item at
            // first. navigateTo ignores a LinearLayout, and the moved focus calls this listener
            // again for the TextView, which does the navigation.
            navigateTo(view)
        }
    }

    /**
     * After the permission request: the counts are read again, and the list on show is told
     * through its fragment result so it loads what it may now read.
     */
    fun onPermissionsResult() {
        refreshMediaCounts()
        // Walks from the nav host to its current destination fragment and sets an empty result on
        // that fragment's child manager. If any step is null, nothing is sent.
        val navHost = childFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
        navHost?.childFragmentManager?.primaryNavigationFragment
            ?.childFragmentManager?.setFragmentResult(requestKey(), Bundle())
    }

    private fun refreshMediaCounts() {
        // Update image count
        viewLifecycleOwner.lifecycleScope.launch {
            val imageCount = getMediaCount(requireContext(), "image")

            binding.textView2.text = "${getString(R.string.photos_nav_title)} (${imageCount})"
        }

      viewLifecycleOwner.lifecycleScope.launch {
            // Update video count
            val videoCount = getMediaCount(requireContext(), "video")

            binding.textView3.text = "${getString(R.string.photos_nav_video)} (${videoCount})"

        }

    }

    /**
     * Stays null until a nav TextView first loses focus. It is only read and written on focus
     * changes.
     */
    private var lastFocusedTextView: TextView? = null

    /**
     * Navigates only when the wanted page is not already current, so repeated focus does not stack
     * duplicate entries. textView4 and any other view match no branch and do nothing. The cast
     * throws if the container fragment is not a NavHostFragment.
     */
    fun navigateTo(v: View) {
        val childFm = childFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val nav = childFm.navController
        when (v) {
            binding.textView3 -> {
                if ((nav.currentDestination == null) || nav.currentDestination?.id != R.id.nav_local_photos_video) {
                    nav.navigate(R.id.nav_local_photos_video)
                }
            }
            binding.textView2 -> {
                if ((nav.currentDestination == null) || nav.currentDestination?.id != R.id.nav_local_photos) {
                    nav.navigate(R.id.nav_local_photos)
                }
            }
            binding.textView1 -> {
                if ((nav.currentDestination == null) || nav.currentDestination?.id != R.id.nav_local_file_explorer) {
                    nav.navigate(R.id.nav_local_file_explorer)
                }
            }
        }
    }
    /**
     * Counts rows by querying every column of the external images or videos table. Any exception,
     * such as a denied read or an unknown type, is printed and yields 0. A null cursor also yields
     * 0, and the cursor is closed in every case.
     */
    private suspend fun getMediaCount( context: Context, mediaType: String): Int {
        return withContext(Dispatchers.IO) {
            var count = 0
            var cursor: Cursor? = null

            try {
                val contentResolver: ContentResolver = context.contentResolver

                val uri: Uri = when (mediaType) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> throw IllegalArgumentException("Invalid media type")
                }

                cursor = contentResolver.query(uri, null, null, null, null)

                cursor?.let {
                    count = it.count
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }

            count
        }
    }
    companion object{
        /**
         * API 34 and up adds the partial-selection media permission. API 33 asks for image and
         * video access separately. Older versions fall back to the single external storage read
         * permission.
         */
        fun getRequiredPermissions(): Array<String> {
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                }
                else -> {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }
    }
}

/** The fragment-result key on which the local lists hear that media permissions were answered. */
fun requestKey(): String = "local_media_permissions"
