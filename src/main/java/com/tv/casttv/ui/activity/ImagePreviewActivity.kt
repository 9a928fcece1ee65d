/*
 * Shows cast images, either one image from a URI extra or a list of images in a pager, depending
 * on which extras the intent carries. The activity registers as a DMREventManager listener and
 * installs a SmartManager control callback, so a stop from either finishes the screen. New intents
 * run the same display path. onStop removes both hooks and then finishes.
 */
package com.tv.casttv.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import coil.load
import com.base.ui.BasicActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrozo.dlna_dmr.iml.AVTransEventListener
import com.telrozo.dlna_dmr.manager.DMREventManager
import com.tv.casttv.R
import com.tv.casttv.databinding.ActivityImagePreviewBinding
import com.tv.casttv.smart.IPlayControlCallback
import com.tv.casttv.smart.SmartManager
import com.tv.common.ad.AdManager

class ImagePreviewActivity : BasicActivity<ActivityImagePreviewBinding>(), AVTransEventListener {

    companion object {
        const val defaultIndex = 0
        /**
         * Puts the image URI and a name into the extras; showIntent reads only the URI.
         */
        fun start(context: Context, uri: String, name: String) {
            val intent = Intent(context, ImagePreviewActivity::class.java).apply {
                putExtra("KeyExtra.CurrentUri", uri)
                putExtra("KeyExtra.Name", name)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set only by the list path of showIntent, so a later single-image intent leaves it unchanged;
     * it bounds D-pad right moves.
     */
    var imageList :ArrayList<String>? = null
    private var controlCallback: IPlayControlCallback? = null
    override fun inflateBinding(): ActivityImagePreviewBinding {
        return ActivityImagePreviewBinding.inflate(layoutInflater)
    }

    override fun setupListeners() {
        val intent = this.intent
        showIntent(intent)
        DMREventManager.getInstance().addListener(this)

        // Only stop acts: it detaches this callback from SmartManager before finishing, so the
        // manager no longer points at a finished activity.
        controlCallback = object : IPlayControlCallback {
            override fun seekTo(timeDuration: Long) {
            }

            override fun pauseOrResume() {

            }

            override fun stop() {
                SmartManager.getInstance(this@ImagePreviewActivity).playControlCallback = null
                finish()
            }
        }
        SmartManager.getInstance(this).playControlCallback = controlCallback
    }

    /**
     * A non-null CurrentUri shows the ImageView and hides the pager. Otherwise the List extra, if
     * present, fills the pager at the Current index, which defaults to 0. With neither extra, the
     * view is left as it was.
     */
    fun showIntent(intent: Intent){
        intent.extras?.run {
            val currentUrl = getString("KeyExtra.CurrentUri")
            if (currentUrl !=null){
                Log.d("ImagePreviewActivity","showImage $currentUrl")
                binding.pager.visibility = View.GONE
                binding.imageView.visibility = View.VISIBLE
                binding.imageView.load(currentUrl) {
                        placeholder(R.drawable.drawable_shape_thumb_bg)
                        error(R.drawable.drawable_shape_thumb_bg)
                }
                // An ad plays for the single image unless its URL contains the text ad=0; for
                // example, a URL ending in ?ad=0 shows no ad.
                if (!currentUrl.contains("ad=0")){
                    AdManager.startAdPlay(this@ImagePreviewActivity, true, false,
                        binding.pageFrame, null, false, "video_cast")
                }

            }else {
                 // Copies the extra into a new ArrayList owned by this activity and its adapter.
                 imageList = getStringArrayList("KeyExtra.List")?.let { ArrayList(it) }
                val index =getInt("KeyExtra.Current", defaultIndex)
                imageList?.run{
                    val images = this
                    Log.d("ImagePreviewActivity","showImages")
                    binding.imageView.visibility = View.GONE
                    binding.pager.visibility = View.VISIBLE
                    binding.pager.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_list, images) {
                        override fun convert(holder: BaseViewHolder, item: String) {
                            // Shows the last path segment as the file name; for example, a/b.jpg
                            // gives b.jpg, and an item without a slash is shown whole.
                            val index = item.lastIndexOf("/")
                            val name = if(index == -1)item else item.substring(index+1, item.length)
                            holder.setText(R.id.textFile, name)
                            // The position label is 1-based and taken from the holder's position.
                            holder.setText(R.id.textPosition, "${holder.layoutPosition+1}/${images.size}")
                            holder.getView<ImageView>(R.id.imageView).load(item) {
                                crossfade(100)
                                placeholder(R.drawable.drawable_shape_thumb_bg)
                                error(R.drawable.drawable_shape_thumb_bg)
                            }
                        }
                    }
                    binding.pager.setCurrentItem(index, false)
                }
            }
        }
    }

    /**
     * Moves the pager one page per D-pad left or right press, then still hands every event to the
     * default handling, so the key is not consumed here.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Handle the left key
                    if (binding.pager.currentItem > 0 ) {
                        binding.pager.setCurrentItem(binding.pager.currentItem - 1)
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Handle the right key
                    if (binding.pager.currentItem < (imageList?.size ?: 0) ) {
                        binding.pager.setCurrentItem(binding.pager.currentItem + 1)
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }
    override fun play(url: String) {

    }

    override fun pause() {
    }

    // A DLNA Stop closes the image.
    override fun stop() {
        finish()
    }

    override fun seek(unit: String, target: String) {

    }

    override fun setAVTransportURI(currentURI: String, currentURIMetaData: String?, mediaType: String, mediaTitle: String) {

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("ImagePreviewActivity","onNewIntent")
        showIntent(intent)
    }
    override fun onStop() {
        super.onStop()
        DMREventManager.getInstance().listeners.remove(this)
        // Clears the callback only if it is still the one this activity installed, so a callback
        // set by another screen stays in place.
        if (SmartManager.getInstance(this).playControlCallback === controlCallback) {
            SmartManager.getInstance(this).playControlCallback = null
        }
        // The preview does not outlive the foreground: it finishes whenever it stops.
        finish()
    }
}
