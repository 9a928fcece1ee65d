/*
 * Lists the device's images, newest first, in a five-column focusable grid and, for non-VIP users,
 * adds one video ad cell at a random position. When the view is created it either loads the images
 * from MediaStore at once or asks for the read-media permissions that suit the API level.
 * Permission results, child-fragment results and item clicks go to PictureFragmentCallbacks.
 * loadPictures queries on the IO dispatcher, then builds the adapter on the main thread. Attach
 * and detach of the ad cell, with resume and pause, set the shared flags resumed and itemVisible,
 * which gate showAd and the ad's playback.
 */
package com.tv.casttv.ui.fragment

import android.Manifest
import android.content.ContentUris
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.base.Config
import com.base.env.EnvManager
import com.base.ui.BasicFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tv.casttv.R
import com.tv.casttv.bean.PictureBean
import com.tv.casttv.databinding.FragmentPictureBinding
import com.tv.common.video.MelmeRelVideoAd
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.PictureFragmentCallbacks

class PictureFragment : BasicFragment<FragmentPictureBinding>() {
    // RecyclerView.LayoutManager

    private lateinit var layoutManager: GridLayoutManager

    // 本地图片
    val pictures: ArrayList<PictureBean> = arrayListOf()

    /**
     * Created lazily by showAd and then reused for every later attach. It is released and cleared
     * only in onDestroyView, so a new view gets a new ad.
     */
    var videoAd: MelmeRelVideoAd? = null
    /**
     * True only while the ad cell is attached to the window. Set by onViewAttachedToWindow and
     * cleared by onViewDetachedFromWindow and onDestroyView.
     */
    private var itemVisible: Boolean = false
    /**
     * The ad cell's container that showAd attaches the ad to. It is null while that cell is
     * detached or the view is gone.
     */
    private var adContainer: FrameLayout? = null
    /**
     * Starts true and tracks onResume and onPause, so the ad can only be shown or started while
     * the fragment is in the foreground.
     */
    private var resumed: Boolean = true

    /**
     * Releases the ad and resets the flags, so nothing keeps pointing at a container in the view
     * that is being destroyed.
     */
    override fun onDestroyView() {
        videoAd?.release()
        videoAd = null
        itemVisible = false
        adContainer = null
        super.onDestroyView()
    }

    /**
     * resumed is cleared before cancel, so an attach event during the pause cannot restart the ad.
     */
    override fun onPause() {
        resumed = false
        videoAd?.cancel()
        super.onPause()
    }

    /**
     * Sets resumed before calling showAd, because showAd returns early unless resumed is true. A
     * visible ad cell gets its ad back on return.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        showAd()
    }

    // 申请权限
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PictureFragmentCallbacks(this))

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPictureBinding {
        return FragmentPictureBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // 监听 ChildFragment 结果
        childFragmentManager.setFragmentResultListener(
            requestKey(),
            viewLifecycleOwner,
            PictureFragmentCallbacks(this)
        )
        val height = resources.displayMetrics.heightPixels
        // Keeps the focused cell centred while the user scrolls with a remote. offset is the gap
        // between the focused child's centre and half the screen height. Example: height 1080,
        // child top 600, child height 200, scrolling down: 600 + 100 - 540 = 160, so the list
        // scrolls 160 px further.
        binding.tvRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                // No cell has focus, for example during a touch scroll, so no correction is made.
                val selectedView = binding.tvRecyclerView.focusedChild ?: return
                val offset: Int
                if (dy > 0) {
                    offset = selectedView.top + selectedView.height / 2 - height / 2
                } else {
                    offset = selectedView.bottom - selectedView.height / 2 - height / 2
                }
                binding.tvRecyclerView.smoothScrollBy(0, offset)
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
            }
        })
        if (hasMediaPermission()) {
            loadPictures()
        } else {
            // API 34 and up also asks for partial, user-selected access. API 33 asks for the split
            // image and video permissions. Older versions use the single storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                    ),
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                    ),
                )
            } else {
                permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            }
        }
    }

    /**
     * Returns false when the fragment is detached. On API 34 and up, partial "selected photos"
     * access is enough to count as granted. On API 33 only READ_MEDIA_IMAGES is checked, even
     * though video is requested too.
     */
    fun hasMediaPermission(): Boolean {
        val context = context ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun loadPictures() {
        // Tied to the view lifecycle, so the coroutine is cancelled if the view is destroyed
        // before the query ends.
        viewLifecycleOwner.lifecycleScope.launch {
            // The context is taken on the main thread, before the IO switch.
            val context = requireContext()
            withContext(Dispatchers.IO) {
                val projection =
                    arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                    )

                val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

                // A null cursor skips the whole block, so no adapter is set and the grid stays
                // empty.
                context.contentResolver
                    .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        sortOrder,
                    )?.use { cursor ->
                        pictures.clear()
                        while (cursor.moveToNext()) {
                            val displayName =
                                cursor.getString(
                                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME),
                                )
                            val id =
                                cursor.getLong(
                                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID),
                                )
                            val contentUri =
                                ContentUris
                                    .withAppendedId(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        id,
                                    ).toString()
                            // url gets the display name, which the grid shows as the caption.
                            // title gets the content URI, which Coil loads and which marks a real
                            // image.
                            val picture =
                                PictureBean().apply {
                                    url = displayName
                                    title = contentUri
                                }
                            pictures.add(picture)
                        }

                        withContext(Dispatchers.Main) {
                            // The ad cell is added only for users who are not VIP and not expired,
                            // and only when at least one image exists.
                            if (!Config.vip && !Config.checkVipExpired() && pictures.isNotEmpty()) {
                                // Because the bound never exceeds the size, the ad is always
                                // inserted before an existing item. Example: 20 images gives a
                                // bound of 14, so indices 0–13 (within the first rows). 5 images
                                // gives indices 0–4.
                                val index = Random.nextInt(if (pictures.size > 15) 14 else pictures.size)
                                pictures.add(
                                    index,
                                    PictureBean().apply {
                                        url = "Sample Player"
                                        // The blank title is the marker that convert and the
                                        // attach handlers use to recognise the ad cell.
                                        title = ""
                                    },
                                )
                            }

                            // The layout manager and adapter are created on every load, so any
                            // earlier adapter is replaced.
                            layoutManager = GridLayoutManager(activity, 5)
                            binding.tvRecyclerView.layoutManager = layoutManager

                            // 设置适配器
                            val adapter =
                                object :
                                    BaseQuickAdapter<PictureBean, BaseViewHolder>(R.layout.list_item_picutre, pictures) {
                                    override fun convert(
                                        holder: BaseViewHolder,
                                        item: PictureBean,
                                    ) {
                                        holder.itemView.isFocusable = true
                                        // Stores under the adContainer id whether this is the ad
                                        // cell, so the attach and detach callbacks can check it
                                        // without the item.
                                        holder.itemView.setTag(R.id.adContainer, item.title.isNullOrBlank())
                                        holder.setText(R.id.tvImageTitle, item.url)
                                        if (!item.title.isNullOrBlank()) {
                                            val imageView = holder.getView<ImageView>(R.id.ivThumbnail)
                                            // Loads the thumbnail from the content URI through
                                            // Coil's shared loader. The default picture is shown
                                            // while loading and on error.
                                            Coil.imageLoader(imageView.context).enqueue(
                                                ImageRequest.Builder(imageView.context)
                                                    .data(item.title)
                                                    .target(imageView)
                                                    .transitionFactory(CrossfadeTransition.Factory(100))
                                                    .placeholder(R.drawable.ic_picture_default)
                                                    .error(R.drawable.ic_picture_default)
                                                    .build(),
                                            )
                                        } else {
                                            holder.getView<ImageView>(R.id.ivThumbnail).also {
                                                it.setImageResource(R.drawable.ic_picture_ad)
                                            }
                                            // The view is rebound on scroll, so the current ad
                                            // cell's container is recorded here as well as on
                                            // attach.
                                            adContainer = holder.getView(R.id.adContainer)
                                        }
                                    }

                                    // Each time the ad cell comes on screen, it marks the cell
                                    // visible, attaches or creates the ad, then starts playback
                                    // only if the fragment is resumed, otherwise pauses it.
                                    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
                                        super.onViewAttachedToWindow(holder)
                                        if (holder.itemView.getTag(R.id.adContainer) == true) {
                                            itemVisible = true
                                            adContainer = holder.getView(R.id.adContainer)
                                            showAd()
                                            videoAd?.let { ad ->
                                                if (resumed && itemVisible) {
                                                    ad.client.start()
                                                } else {
                                                    ad.client.pause()
                                                }
                                            }
                                        }
                                    }

                                    // It pauses rather than releases, so the same ad resumes when
                                    // the cell scrolls back. Detach of ordinary images does
                                    // nothing.
                                    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
                                        if (holder.itemView.getTag(R.id.adContainer) == true) {
                                            itemVisible = false
                                            adContainer = null
                                            videoAd?.client?.pause()
                                        }
                                    }
                                }
                            adapter.setOnItemClickListener(PictureFragmentCallbacks(this@PictureFragment))
                            binding.tvRecyclerView.adapter = adapter
                        }
                        cursor.close()
                    }
            }
        }
    }

    fun showAd() {
        // Both the fragment in the foreground and the ad cell on screen are required. Otherwise
        // nothing is created or attached.
        if (!resumed || !itemVisible) return
        adContainer?.let { container ->
            val ad =
                videoAd ?: run {
                    EnvManager.getInstance().env
                    // The application context is used, so the ad does not hold the activity.
                    val newAd = MelmeRelVideoAd(requireContext().applicationContext, "picture")
                    newAd.client.autoPlay = true
                    // The player is paused on creation. Playback starts only from the attach
                    // handler's start call when the fragment is resumed and the cell is visible.
                    newAd.client.getPlaybackController()?.pausePlayer()
                    videoAd = newAd
                    newAd
                }
            // The same ad object is attached to whichever container is current, including a new
            // one after a rebind.
            ad.attach(container)
        }
    }

    companion object
}
