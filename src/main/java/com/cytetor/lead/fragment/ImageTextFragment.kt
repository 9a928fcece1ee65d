/*
 * Shows one page whose layout, text view, text and optional remote image all come from the
 * fragment arguments. onCreate copies the bundle into the fields, and onCreateView inflates
 * layoutId. onViewCreated then fills the text, starts a Coil load into image_view and passes the
 * title text through applyAppName. The arguments must be set before onCreateView, because a
 * layoutId of 0 cannot be inflated.
 */
package com.cytetor.lead.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import coil.Coil
import coil.request.ImageRequest

import com.base.util.applyAppName
import com.cytetor.lead.R

class ImageTextFragment : Fragment() {
    var viewId: Int = 0
    var layoutId: Int = 0
    var imageHolder: Int = 0
    var text: String = ""
    var imageUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // With no arguments every field keeps its default, so layoutId stays 0.
        bundle?.let {
            layoutId = it.getInt("LAYOUT_ID")
            viewId = it.getInt("VIEW_ID")
            text = it.getString("TEXT", "")
            imageHolder = it.getInt("IMG_HOLDER")
            imageUrl = it.getString("IMG_URL", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a view id and nonempty text, the page is left exactly as inflated, with no image
        // load or title change.
        if (viewId != 0 && text.length > 0) {
            // The !! throws if the inflated layout has no view with viewId.
            view.findViewById<TextView>(viewId)!!.text = text
            if (imageUrl.length > 0) {
                // This id is fixed rather than taken from the arguments, so any layout given an
                // image URL must contain image_view.
                val imageView: ImageView = view.findViewById<ImageView>(R.id.image_view)!!
                val imageLoader = Coil.imageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context)
                    .data(imageUrl)
                    .target(imageView)
                    .placeholder(imageHolder)
                    .error(imageHolder)
                    .build()
                imageLoader.enqueue(request)
            }
            // The ?.let skips layouts that have no tv_titile view.
            val titleView = view.findViewById<TextView>(R.id.tv_titile)
            titleView?.let {
                it.text = it.text.toString().applyAppName()
            }
        }
    }
}
