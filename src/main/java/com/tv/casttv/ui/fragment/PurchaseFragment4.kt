/*
 * Drives the subscription purchase screen: two product panels, a horizontal list of premium
 * functions and a tip dialog. onStart runs before onResume, so the panels are laid out from
 * Config.vip and the stored vip_product_id before onResume asks BillingManager for one of two
 * product groups. Each product returned is wrapped in a PurchaseProductTask run on the activity's
 * UI thread. onViewCreated attaches focus and click listeners that each receive this fragment plus
 * an index. dialog, monthlyProduct and yearlyProduct are public so code outside the class can
 * reach them.
 */
package com.tv.casttv.ui.fragment

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.base.Config
import com.base.env.EnvManager
import com.base.screen.ScreenUtils
import com.base.ui.BasicFragment
import com.base.util.SpHelper
import com.tv.casttv.R
import com.tv.casttv.bean.PremiumFunction
import com.tv.casttv.billing.BillingManager
import com.tv.casttv.billing.BillingProduct
import com.tv.casttv.billing.OnProductQueryListener
import com.tv.casttv.databinding.FragmentPurchase4Binding
import com.tv.casttv.ui.adapter.NewPurchaseAdapter
import unnamed.CallbackAdapter
import unnamed.PurchaseClickListener
import unnamed.PurchaseFocusListener2
import unnamed.PurchaseProductTask

class PurchaseFragment4 : BasicFragment<FragmentPurchase4Binding>(){
    /**
     * Built by showDialog on its first call and reused after that; it stays null until then.
     */
    var dialog : Dialog?=null

    private val productList by lazy {
        arrayListOf(
            "month_purchase",
            "month_purchase2",
            "month_purchase3",
            "month_purchase4",
            "yearly_purchase01",
            "yearly_purchase02",
            "yearly_purchase03",
            "yearly_purchase04"
        )
    }

    @JvmField
    var monthlyProduct : BillingProduct? = null
    @JvmField
    var yearlyProduct : BillingProduct? = null

    /**
     * Returns the view binding that BasicFragment exposes as binding; attachToParent is false
     * because the fragment framework adds the root view to the container itself.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentPurchase4Binding.inflate(inflater, container, false)

    override fun onStart() {
        super.onStart()

        // Only VIP users get the status layout; for everyone else the views keep the state they
        // were inflated with.
        if(Config.vip){
            binding.imageView2.visibility = View.VISIBLE
            binding.textView11.visibility = View.VISIBLE
            binding.textView13.visibility = View.GONE

            // The heading switches to the subscription status text before the branch below chooses
            // the panel details.
            binding.textView12.text = requireContext().getString(R.string.ais_your_subscription_status)
            // Show the current subscription state by the stored product id
           when(SpHelper.getInstance().getValue("","vip_product_id") as String){
                "001" -> {
                    // Id "001" changes only the first panel's background and the days text, whose
                    // format argument is the count from Config.getVipAvailableDays.
                    binding.constraintLayout1.setBackgroundResource(R.drawable.shape_f2f2f2_solid_r17)
                    binding.constraintLayout1.setBackgroundResource(R.drawable.shape_f2f2f2_solid_r17)
                    binding.textView11.text = String.format(requireContext().getString(R.string.ais_days_to_expire),
                        Config.getVipAvailableDays()
                    )
                }
                "002", "ms01", "month01" -> {
                    // Monthly ids show textView14 with the subscribe text and hide textView3;
                    // INVISIBLE on textView8 keeps its space in the layout, while GONE on
                    // textView18 removes it.
                    binding.textView3.text = requireContext().getString(R.string.ais_yearly)
                    binding.textView14.text = requireContext().getString(R.string.ais_subscribe)
                    binding.textView7.visibility = View.VISIBLE
                    binding.textView18.visibility = View.GONE
                    binding.textView3.visibility = View.GONE
                    binding.textView14.visibility = View.VISIBLE
                    // The monthly expired tip is formatted with the date from
                    // Config.getVipExpireDate.
                    binding.textView11.text = String.format(requireContext().getString(R.string.ais_expired_tip),
                        Config.getVipExpireDate()
                    )
                    binding.textView8.visibility = View.INVISIBLE
                    binding.textView19.visibility = View.VISIBLE
                }

                "year01", "003", "ys01" -> {
                    // Yearly ids mirror the monthly branch: each view shown there is hidden here
                    // and the reverse, and the yearly tip is used. An id that matches no branch
                    // leaves the panels as inflated, since the when has no else.
                    binding.textView14.text = requireContext().getString(R.string.ais_yearly)
                    binding.textView3.text = requireContext().getString(R.string.ais_subscribe)
                    binding.textView18.visibility = View.VISIBLE
                    binding.textView7.visibility = View.GONE
                    binding.textView3.visibility = View.VISIBLE
                    binding.textView14.visibility = View.GONE
                    binding.textView11.text = String.format(requireContext().getString(R.string.ais_yearly_expired_tip),
                        Config.getVipExpireDate()
                    )
                    binding.textView8.visibility = View.VISIBLE
                    binding.textView19.visibility = View.INVISIBLE
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        val billingManager = BillingManager.getInstance(requireContext())
        // Non-VIP users get an empty id, so they always take the second query below.
        val vipId = if (Config.vip) { SpHelper.getInstance().getValue("","vip_product_id") } else { "" }
        Log.d("PurchaseFragment4","query products vipId: $vipId")
        // Older subscription ids are queried from the old product group
        if(vipId=="ms01"||vipId=="002"||vipId=="ys01"||vipId=="003"){

            // Apart from the group id, the only difference from the other branch is the 1 passed
            // to each PurchaseProductTask.
            billingManager.queryProduct("test01", object : OnProductQueryListener {
                override fun onProductsQueried(products: List<BillingProduct>) {
                    for(productItem in products){
                        // runOnUiThread runs the task at once when already on the main thread and
                        // otherwise posts it there, so the tasks run in the order of the products
                        // list.
                        requireActivity().runOnUiThread (PurchaseProductTask(productItem,this@PurchaseFragment4,1))
                    }
                }
            })
        }else{
            EnvManager.getInstance().releaseEnv
            // Every other id, the empty one included, lands here, and each task gets 0.
            billingManager.queryProduct("20231116", object : OnProductQueryListener {
                override fun onProductsQueried(products: List<BillingProduct>) {
                    for(productItem in products){
                        requireActivity().runOnUiThread (PurchaseProductTask(productItem,this@PurchaseFragment4,0))
                    }

                }
            })
        }

        EnvManager.getInstance().releaseEnv

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // OR-ing the flag adds the strike-through while keeping the TextView's other paint flags.
        binding.textView5.paintFlags = binding.textView5.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.textView16.paintFlags = binding.textView16.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Focus listeners get 0 and 1 for the two panels and 2 for textView13; the click listeners
        // reuse 0 and 1, and the dialog's OK button uses 2.
        binding.constraintLayout1.onFocusChangeListener = PurchaseFocusListener2(this,0)
        binding.constraintLayout2.onFocusChangeListener = PurchaseFocusListener2(this,1)

        binding.constraintLayout1.setOnClickListener(PurchaseClickListener(this,0))
        binding.constraintLayout2.setOnClickListener(PurchaseClickListener(this,1))

        binding.textView13.onFocusChangeListener = PurchaseFocusListener2(this,2)

        val linearLayoutManager = LinearLayoutManager(context)
        // 0 is LinearLayoutManager.HORIZONTAL, so the premium function list scrolls sideways.
        linearLayoutManager.orientation = 0
        binding.recyclerView.layoutManager = linearLayoutManager

        // Each row uses item_new_purchase2, the rows come from PremiumFunction.all, and item
        // clicks go to a CallbackAdapter given the adapter, this fragment and 17.
        val adapter = NewPurchaseAdapter(R.layout.item_new_purchase2, PremiumFunction.all(requireContext()))
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(CallbackAdapter(adapter, this, 17))
    }

    fun showDialog() {
        // Does nothing once the activity is finishing or destroyed, because a dialog needs a live
        // activity window to show.
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            // A dialog built earlier is only shown again when hidden; the focus request at the end
            // runs only on the first build.
            if (dialog != null) {
                if (!dialog!!.isShowing && dialog != null) dialog!!.show()
            } else {
                dialog = Dialog(requireContext(), com.base.R.style.CustomDialog)
                val dialogView: View = View.inflate(requireContext(), R.layout.fragment_key_tips1, null)

                val okTv = dialogView.findViewById<TextView>(R.id.ok_tv)!!
                okTv.setOnClickListener(PurchaseClickListener(this,2))

                dialog?.setContentView(dialogView)
                dialog?.setCanceledOnTouchOutside(false)
                val dialogWindow: Window? = dialog?.window
                val layoutParams: WindowManager.LayoutParams? = dialogWindow?.attributes
                // The window is sized to 380 by 300 dp, converted to pixels for the screen
                // density, and centered; the attributes are then set back on the window so the
                // changes apply.
                layoutParams!!.width = ScreenUtils.dpToPx(requireContext(), 380F).toInt()
                layoutParams.height = ScreenUtils.dpToPx(requireContext(), 300F).toInt()
                layoutParams.gravity = Gravity.CENTER
                dialogWindow?.attributes = layoutParams
                dialog?.show()
                // Focus goes to OK after show, so key navigation starts on that button.
                okTv.requestFocus()
            }
        }
    }

    companion object {

    }

}
