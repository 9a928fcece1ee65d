/*
 * Shows a fixed-size, centred dialog that promotes another app: logo, name, a list of text lines,
 * and an image pager that moves to the next image every three seconds. showLeadDialog fills the
 * single inflated binding, starts the carousel coroutine and then shows the lazily created dialog.
 * autoScrollJob is shared with the click handlers, which call cancelAutoScroll before acting.
 */
package com.tv.casttv.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.Gravity
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import coil.load

import com.base.dot.DotManager
import com.base.screen.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tv.casttv.R
import com.tv.casttv.databinding.DialogTempLeadBinding
import com.tv.casttv.lead.TempData
import com.tv.casttv.ui.activity.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.ClickHandler2
import unnamed.DialogClickListener2
import unnamed.FocusHandler

class TempLeadDialog(@JvmField val activity: MainActivity) {
    @SuppressLint("SetTextI18n")
    fun showLeadDialog(data: TempData) {
        val appName = data.appName
        val btnText = data.btnText
        val title = data.title
        val appLogo = data.appLogo
        val content = data.content
        val imgs = data.imgs
        // This check comes before the tracking event, so a finishing activity gets no event and no
        // dialog.
        if (activity.isFinishing || activity.isDestroyed) return
        DotManager.getInstance().trackEvent("aibrowser_lead_open")
        val footerText = binding.footerText
        val subtitleText = binding.subtitleText
        footerText.text = title
        binding.nameText.text = appName
        subtitleText.text = btnText
        // If the logo fails to load, a fallback drawable is shown instead.
        binding.avatarImage.load(appLogo) {
            error(R.drawable.bg_radius_r60_stroke_ffffff)
        }

        binding.itemList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_feed_back_pop_list,
                content.toMutableList()
            ) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    holder.setText(R.id.itemText, item)
                }
            }
        }
        binding.pager.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_feed_back_pop_pager,
            imgs.toMutableList()
        ) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.getView<ImageView>(R.id.icon).load(item) {
                    error(R.drawable.vector_drawable_card_bg)
                }
            }
        }
        val size = imgs.size

        // The coroutine is dispatched to the main thread, so its first isShowing check runs after
        // this method has called show(). After the dialog is dismissed, the loop ends at its next
        // wake-up.
        autoScrollJob = CoroutineScope(Dispatchers.Main).launch {
            // With no images there is nothing to page through, so the loop never runs.
            while (dialog.isShowing && size > 0) {
                delay(3000)
                // The index wraps to the start: with 3 images and the current item at 2, (2 + 1) %
                // 3 = 0.
                val next = (binding.pager.currentItem + 1) % size
                binding.pager.setCurrentItem(next, true)
            }
        }
        subtitleText.setOnFocusChangeListener(FocusHandler(this, 6))
        // Focus starts on the button, so a D-pad centre press acts on it right away.
        subtitleText.requestFocus()
        // The button opens the download address and the badge closes the dialog; both stop the
        // carousel first.
        subtitleText.setOnClickListener(DialogClickListener2(this, data, 5))
        binding.badgeImage.setOnClickListener(ClickHandler2(this, 11))
        dialog.setContentView(binding.root)
        // Only the button or the badge is meant to close the dialog, not a touch outside it.
        dialog.setCanceledOnTouchOutside(false)
        val params = dialog.window?.attributes
        // The dp sizes are turned into pixels for this screen, so the dialog keeps the same
        // physical size on any density.
        params!!.width = ScreenUtils.dpToPx(activity, 700f).toInt()
        params.height = ScreenUtils.dpToPx(activity, 400f).toInt()
        params.gravity = Gravity.CENTER
        dialog.window?.attributes = params
        dialog.show()
    }

    /**
     * Setting the job to null means a second call, or a call before any show, does nothing.
     */
    fun cancelAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
    }

    companion object {
    }

    /**
     * The binding is inflated once per instance, so calling showLeadDialog again refills the same
     * views.
     */
    @JvmField
    val binding = DialogTempLeadBinding.inflate(activity.layoutInflater)
    @JvmField
    var autoScrollJob: Job? = null
    val dialog: Dialog by lazy {
        Dialog(activity)
    }
}
