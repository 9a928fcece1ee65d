/*
 * Shows a premium purchase screen with two plan cards, a horizontal list of premium features and a
 * purchase dialog. onViewCreated wires focus and click listeners to the cards (index 0 and 1) and
 * to the dialog's buy button (index 2), and fills the feature list. onStart queries billing
 * products and posts each result to PurchaseProductUpdater on the UI thread, while onResume
 * restyles the cards from the stored VIP product ID. monthSelected and yearSelected are the state
 * shared by initVip and the two style methods. inflateBinding builds the view binding by hand and
 * stops at the first missing view.
 */
package com.tv.casttv.ui.fragment

import android.app.Dialog
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.Config
import com.base.screen.ScreenUtils
import com.base.ui.BasicFragment
import com.base.util.SpHelper
import com.tv.casttv.R
import com.tv.casttv.bean.PremiumFunction
import com.tv.casttv.billing.BillingManager
import com.tv.casttv.billing.BillingProduct
import com.tv.casttv.billing.OnProductQueryListener
import com.tv.casttv.databinding.FragmentPurchase3Binding
import com.tv.casttv.ui.adapter.PurchaseAdapter
import kotlin.jvm.internal.Ref
import unnamed.ActionDispatcher
import unnamed.CallbackAdapter
import unnamed.PurchaseClickListener2
import unnamed.PurchaseFocusListener
import unnamed.PurchaseProductUpdater

class PurchaseFragment3 : BasicFragment<FragmentPurchase3Binding>() {
    @JvmField
    var monthlyProduct: BillingProduct? = null
    @JvmField
    var yearlyProduct: BillingProduct? = null
    /**
     * Mark which card is the current plan. initVip sets them from the stored product ID, and
     * styleMonthlyCard and styleYearlyCard read them to choose the selected gradient; both start
     * false, so a fresh fragment highlights neither card.
     */
    @JvmField
    var monthSelected = false
    @JvmField
    var yearSelected = false

    /**
     * initVip runs before super.onResume on every resume, so a VIP status gained while the screen
     * was hidden, for example through a purchase listener calling Config.setVip, shows when it
     * returns.
     */
    override fun onResume() {
        initVip()
        super.onResume()
    }

    /**
     * When Config.vip is set, reads vip_product_id and lays out the cards. "001" only fills the
     * remaining-days text; "002", "month01" and "ms01" mark the monthly card as the current plan;
     * "003", "year01" and "ys01" mark the yearly card. A non-VIP user only has textView9 and
     * textView18 hidden.
     */
    private fun initVip() {
        if (Config.vip) {
            binding.imageView3.visibility = View.VISIBLE
            binding.textView12.visibility = View.VISIBLE
            binding.textView13.text = getString(R.string.current_plan)
            val vipId = SpHelper.getInstance().getValue("", "vip_product_id") as String
            when (vipId) {
                "001" -> {
                    binding.constraintLayout1.setBackgroundResource(R.drawable.bg_gradient_purchase2)
                    binding.constraintLayout1.setBackgroundResource(R.drawable.bg_gradient_purchase2)
                    binding.textView12.text =
                        String.format(getString(R.string.expires_in_days), Config.getVipAvailableDays())
                }

                "002", "month01", "ms01" -> {
                    // monthly card
                    monthSelected = true
                    // Exactly one flag is true after this branch, so styleMonthlyCard later draws
                    // constraintLayout1 with the selected gradient and styleYearlyCard draws
                    // constraintLayout2 with the plain one.
                    yearSelected = false
                    // The current-plan card gets 15, 40, 110 and 0 dp of padding (left, top,
                    // right, bottom), and the other card gets 20, 12, 20 and 12 dp. Each value
                    // goes through ScreenUtils.dpToPx, and toInt truncates the result, so a result
                    // of 52.7 px becomes 52.
                    binding.constraintLayout1.setPadding(
                        ScreenUtils.dpToPx(requireContext(), 15F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 40F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 110F).toInt(),
                        0,
                    )
                    binding.constraintLayout2.setPadding(
                        ScreenUtils.dpToPx(requireContext(), 20F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 12F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 20F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 12F).toInt(),
                    )
                    binding.textView2.visibility = View.GONE
                    binding.view2.background = getDrawable2(R.drawable.yearly_img_bg)
                    binding.textView5.visibility = View.GONE
                    binding.textView14.visibility = View.VISIBLE
                    binding.imageView2.visibility = View.GONE
                    binding.imageView4.visibility = View.VISIBLE
                    binding.textView14.text = getString(R.string.selected)
                    binding.textView9.visibility = View.VISIBLE
                    binding.textView18.visibility = View.GONE
                    // renews_on_date is filled with Config.getVipExpireDate(); the yearly branch
                    // fills renews_on_date_yearly with the same value.
                    binding.textView12.text =
                        String.format(getString(R.string.renews_on_date), Config.getVipExpireDate())
                    // styleMonthlyCard and styleYearlyCard set these backgrounds again from the
                    // flags, and they land on the same drawables.
                    binding.constraintLayout1.setBackgroundResource(R.drawable.bg_gradient_purchase3)
                    binding.constraintLayout2.setBackgroundResource(R.drawable.bg_gradient_purchase2)
                    binding.textView11.visibility = View.GONE
                    binding.textView20.visibility = View.VISIBLE
                }

                "003", "year01", "ys01" -> {
                    // yearly card
                    monthSelected = false
                    yearSelected = true
                    // Mirrors the monthly branch. The paddings and backgrounds of
                    // constraintLayout1 and constraintLayout2 trade places, textView18 and
                    // textView11 are shown, and textView9 and textView20 are hidden.
                    binding.constraintLayout1.setPadding(
                        ScreenUtils.dpToPx(requireContext(), 20F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 12F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 20F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 12F).toInt(),
                    )
                    binding.constraintLayout2.setPadding(
                        ScreenUtils.dpToPx(requireContext(), 15F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 40F).toInt(),
                        ScreenUtils.dpToPx(requireContext(), 110F).toInt(),
                        0,
                    )
                    binding.textView1.visibility = View.GONE
                    binding.view9.background = getDrawable2(R.drawable.yearly_img_bg)
                    binding.textView5.visibility = View.VISIBLE
                    binding.textView14.visibility = View.GONE
                    binding.imageView2.visibility = View.VISIBLE
                    binding.imageView4.visibility = View.GONE
                    binding.textView5.text = getString(R.string.selected)
                    binding.textView9.visibility = View.GONE
                    binding.textView18.visibility = View.VISIBLE
                    binding.textView12.text =
                        String.format(getString(R.string.renews_on_date_yearly), Config.getVipExpireDate())
                    binding.constraintLayout2.setBackgroundResource(R.drawable.bg_gradient_purchase3)
                    binding.constraintLayout1.setBackgroundResource(R.drawable.bg_gradient_purchase2)
                    binding.textView11.visibility = View.VISIBLE
                    binding.textView20.visibility = View.GONE
                }
            }
            // Styling runs for any non-empty ID, including "001" and IDs that match no branch.
            // Besides the card gradients, it applies the text colors and price backgrounds on both
            // cards.
            if (vipId != "") {
                styleMonthlyCard(binding)
                styleYearlyCard(binding)
            }
        } else {
            binding.textView9.visibility = View.GONE
            binding.textView18.visibility = View.GONE
        }
    }

    /**
     * Chooses the product query from the stored VIP ID. ms01, 002, ys01 and 003 query with key
     * "test01" and pass 1 to PurchaseProductUpdater. Every other ID, including month01, year01 and
     * the empty ID of a non-VIP user, queries "20231116" and passes 0. Each returned product is
     * posted through runOnUiThread, so PurchaseProductUpdater runs on the UI thread.
     */
    override fun onStart() {
        val billingManager: BillingManager =
            BillingManager.getInstance(requireContext())
        val vipProductId =
            if (Config.vip) SpHelper.getInstance().getValue("", "vip_product_id") else ""
        Log.d("PurchaseFragment3", "query products vipId: $vipProductId")
        if (vipProductId == "ms01" || vipProductId == "002" || vipProductId == "ys01" || vipProductId == "003") {
            val oldListener = object : OnProductQueryListener {
                override fun onProductsQueried(products: List<BillingProduct>) {
                    for (p in products) {
                        requireActivity().runOnUiThread(PurchaseProductUpdater(p, this@PurchaseFragment3, 1))
                    }
                }
            }
            billingManager.queryProduct("test01", oldListener)
        } else {
            val newListener = object : OnProductQueryListener {
                override fun onProductsQueried(products: List<BillingProduct>) {
                    for (p in products) {
                        requireActivity().runOnUiThread(PurchaseProductUpdater(p, this@PurchaseFragment3, 0))
                    }
                }
            }
            billingManager.queryProduct("20231116", newListener)
        }

        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // STRIKE_THRU_TEXT_FLAG is OR-ed into the existing paint flags, so any flags already set
        // on textView7 and textView16 stay set.
        binding.textView7.paintFlags = binding.textView7.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.textView16.paintFlags = binding.textView16.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Index 0 goes with constraintLayout1, the card initVip treats as monthly, and 1 with
        // constraintLayout2, the yearly card. showDialog gives the dialog's buy button index 2 on
        // the same PurchaseClickListener2 type.
        binding.constraintLayout1.onFocusChangeListener = PurchaseFocusListener(this, 0)
        binding.constraintLayout2.onFocusChangeListener = PurchaseFocusListener(this, 1)
        binding.constraintLayout1.setOnClickListener(PurchaseClickListener2(this, 0))
        binding.constraintLayout2.setOnClickListener(PurchaseClickListener2(this, 1))

        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        binding.recyclerView.layoutManager = layoutManager

        // The adapter gets its own ArrayList copy of premiumFunctions, so changes to the adapter's
        // list leave the lazy list untouched.
        val adapter = PurchaseAdapter(
            R.layout.item_premium_purchase_function,
            ArrayList(premiumFunctions)
        )
        binding.recyclerView.adapter = adapter
        // A mutable Int holder that starts at 0 and is handed to ActionDispatcher; the same object
        // persists between its callbacks.
        val lastPosition = Ref.IntRef()
        adapter.selectListener = ActionDispatcher(this, lastPosition, 4)
        adapter.setOnItemClickListener(CallbackAdapter(adapter, this, 16))
        // The header starts out showing the first feature's title, subtitle and large image.
        // Indexing with [0] means premiumFunctions must hold at least one entry.
        with(premiumFunctions[0]) {
            binding.textView4.setText(this.title)
            binding.textView3.setText(this.subtitle)
            binding.imageView1.setImageResource(this.bigImage)
        }
    }

    /**
     * Built from PremiumFunction.all on first access and cached after that. requireContext means
     * the first read must happen while the fragment is attached; here onViewCreated is the first
     * reader.
     */
    val premiumFunctions by lazy { PremiumFunction.all(requireContext()) }

    /**
     * Kept after the first creation, so repeated showDialog calls reuse one dialog instead of
     * stacking new ones.
     */
    var dialog: Dialog? = null
    /**
     * Returns early while the activity is finishing or destroyed. An existing dialog is only shown
     * again if it is hidden. Otherwise a new one is inflated, sized to 380 by 300 dp and centered,
     * kept from closing on outside touches, and shown with focus on the buy button.
     */
    fun showDialog() {
        if (requireActivity().isFinishing || requireActivity().isDestroyed) return
        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
            return
        }
        dialog = Dialog(requireContext(), R.style.CustomDialogTheme)
        val content = View.inflate(requireContext(), R.layout.layout_premium_purchase_dialog, null)
        val buy = content.findViewById<TextView>(R.id.tv_buy)!!
        buy.setOnClickListener(PurchaseClickListener2(this, 2))
        dialog?.setContentView(content)
        dialog?.setCanceledOnTouchOutside(false)
        // Changes to size and gravity apply to the window only once the params are written back
        // through window.attributes below.
        val layoutParams = dialog?.window?.attributes!!
        layoutParams.width = ScreenUtils.dpToPx(requireContext(), 380f).toInt()
        layoutParams.height = ScreenUtils.dpToPx(requireContext(), 300f).toInt()
        layoutParams.gravity = Gravity.CENTER
        dialog?.window?.attributes = layoutParams
        dialog?.show()
        // Focus is requested after show, when the button sits in a displayed window.
        buy.requestFocus()
    }

    /**
     * Looks up each required child in turn inside run. The first lookup that returns null leaves
     * run through return@run while id still holds that view's ID, and the throw after run reports
     * its resource name. For example, a layout without textView3 fails naming R.id.textView3. When
     * every view is found, the binding is returned from inside run, and the throw is never
     * reached.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPurchase3Binding {
        val view: View = inflater.inflate(R.layout.fragment_purchase3, container, false)
        // id is set before each lookup so that it always names the view being searched for.
        var id = R.id.imageView1
        run {
            val imageView1: ImageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.textView1
            val textView1: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView2
            val textView2: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView3
            val textView3: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView4
            val textView4: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.constraintLayout1
            val constraintLayout1: ConstraintLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.textView5
            val textView5: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView6
            val textView6: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.imageView2
            val imageView2: ImageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.view2
            val view2: View = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.textView7
            val textView7: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView8
            val textView8: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView9
            val textView9: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.monthlyExtraText
            val monthlyExtraText: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView10
            val textView10: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView11
            val textView11: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView12
            val textView12: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.recyclerView
            val recyclerView: RecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.textView13
            val textView13: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.imageView3
            val imageView3: ImageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.constraintLayout2
            val constraintLayout2: ConstraintLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.textView14
            val textView14: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView15
            val textView15: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.imageView4
            val imageView4: ImageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.view9
            val view9: View = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.textView16
            val textView16: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView17
            val textView17: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView18
            val textView18: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.yearlyExtraText
            val yearlyExtraText: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView19
            val textView19: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.textView20
            val textView20: TextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The root view is cast to ConstraintLayout, and the cast throws ClassCastException if
            // the layout's root is any other type.
            return FragmentPurchase3Binding(
                view as androidx.constraintlayout.widget.ConstraintLayout,
                imageView1,
                textView1,
                textView2,
                textView3,
                textView4,
                constraintLayout1,
                textView5,
                textView6,
                imageView2,
                view2,
                textView7,
                textView8,
                textView9,
                monthlyExtraText,
                textView10,
                textView11,
                textView12,
                recyclerView,
                textView13,
                imageView3,
                constraintLayout2,
                textView14,
                textView15,
                imageView4,
                view9,
                textView16,
                textView17,
                textView18,
                yearlyExtraText,
                textView19,
                textView20
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Picks the monthly card's background from monthSelected: bg_gradient_purchase3 when selected,
     * bg_gradient_purchase2 otherwise. The text colors and the textView5 and textView6 backgrounds
     * are fixed and do not depend on the selection.
     */
    fun styleMonthlyCard(binding: FragmentPurchase3Binding) {
        if (monthSelected) {
            binding.constraintLayout1.setBackgroundResource(R.drawable.bg_gradient_purchase3)
        } else {
            binding.constraintLayout1.setBackgroundResource(R.drawable.bg_gradient_purchase2)
        }

        binding.textView11.setTextColor(getColor2(R.color.txt_black2))
        binding.textView7.setTextColor(getColor2(R.color.txt_gray))
        binding.textView8.setTextColor(getColor2(R.color.white))
        binding.textView10.setTextColor(getColor2(R.color.txt_black2))
        binding.textView6.background = getDrawable2(R.drawable.yearly_price_bg5)
        binding.textView5.background = getDrawable2(R.drawable.yearly_price_bg4)
    }

    /**
     * Same pattern as styleMonthlyCard, applied to constraintLayout2 with yearSelected and the
     * yearly card's own text views.
     */
    fun styleYearlyCard(binding: FragmentPurchase3Binding) {
        if (yearSelected) {
            binding.constraintLayout2.setBackgroundResource(R.drawable.bg_gradient_purchase3)
        } else {
            binding.constraintLayout2.setBackgroundResource(R.drawable.bg_gradient_purchase2)
        }

        binding.textView20.setTextColor(getColor2(R.color.txt_black2))
        binding.textView16.setTextColor(getColor2(R.color.txt_gray))
        binding.textView17.setTextColor(getColor2(R.color.white))
        binding.textView19.setTextColor(getColor2(R.color.txt_black2))
        binding.textView15.background = getDrawable2(R.drawable.yearly_price_bg5)
        binding.textView14.background = getDrawable2(R.drawable.yearly_price_bg4)
    }
    /**
     * Both helpers resolve through requireContext, so they throw IllegalStateException when the
     * fragment is not attached. getDrawable2 is nullable because Context.getDrawable may return
     * null.
     */
    fun getColor2(id: Int): Int {
        return requireContext().getColor(id)
    }

    fun getDrawable2(id: Int): Drawable? {
        return requireContext().getDrawable(id)
    }

}
