/*
 * Shows the launch screen and opens MainActivity only after three steps all report done: the
 * purchase query, the three-second logo fade and the local-network permission step. Each step sets
 * its own flag and calls navigateToMainIfReady, so the order they finish in does not matter. The
 * receiver service starts when the permission is granted or not required.
 */
package com.tv.casttv.ui.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.android.billingclient.api.Purchase
import com.base.Config
import com.base.util.SpHelper
import com.tv.casttv.billing.BillingManager
import com.tv.casttv.billing.OnPurchaseListener
import com.tv.casttv.databinding.ActivitySplashBinding
import com.tv.casttv.ui.MirrorCastApplication

@SuppressLint("CustomSplashScreen")
class SplashActivity : ComponentActivity() {
    lateinit var binding: ActivitySplashBinding
    var billingReady = false
    var animationDone = false
    var permissionDone = false

    /**
     * Called from every completion path; calls made before all three flags are true only log.
     */
    fun navigateToMainIfReady() {
        Log.d("Splash", "to main")
        if (billingReady && animationDone && permissionDone) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. A denial still completes the permission step; only a grant
     * starts the service.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            Log.d("Splash", "ACCESS_LOCAL_NETWORK granted=$granted")
            permissionDone = true
            navigateToMainIfReady()
            if (granted) {
                (application as MirrorCastApplication).startReceiverService()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The screen metrics are only printed to standard output.
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val density = displayMetrics.density

        println("Width: $screenWidth pixels")
        println("Height: $screenHeight pixels")
        println("Density: $density")
        println("DPI: ${(density * 160).toInt()}")

        // On API level 37 or higher without the permission, permissionDone waits for the request
        // result. On every other path the step is done at once.
        if (Build.VERSION.SDK_INT >= 37
            && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_LOCAL_NETWORK")
            != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch("android.permission.ACCESS_LOCAL_NETWORK")
        } else {
            permissionDone = true
            // This condition always holds in the else branch, so the service starts there.
            if (Build.VERSION.SDK_INT < 37
                || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_LOCAL_NETWORK")
                == PackageManager.PERMISSION_GRANTED) {
                (application as MirrorCastApplication).startReceiverService()
            }
        }

        // A cancelled fade never sets animationDone.
        binding.logoImage.animate()
            .alpha(0f)
            .setDuration(3000)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animationDone = true
                    navigateToMainIfReady()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            .start()
    }
    override fun onDestroy() {
        Log.d("Splash","onDestroy")
        super.onDestroy()
    }
    override fun onResume() {
        super.onResume()
        // The query runs on every resume, and a failed query still marks billing as ready.
        BillingManager.getInstance(this).queryPurchases(object : OnPurchaseListener {
            override fun onPurchaseFailed() {
                billingReady = true
                navigateToMainIfReady()
            }

            override fun onPurchaseUpdated(purchase: Purchase) {
                Log.d("Splash", "onPurchase $purchase")
                // VIP is granted only when the user is not already VIP and the purchase is
                // PURCHASED; other states still mark billing ready.
                if (!Config.vip && purchase.purchaseState == Purchase.PurchaseState.PURCHASED){
                    // The product id and purchase time are saved only when no vip_product_id is
                    // stored yet. The first product of the purchase is used, and two ids are
                    // mapped to others; for example, test01 is stored as ms01.
                    if (SpHelper.getInstance().getValue("", "vip_product_id") == "") {
                        var productId = purchase.products[0]
                        if (productId == "test01"){
                            productId = "ms01"
                        } else if (productId == "20231116") {
                            productId = "month01"
                        }
                        Config.vipProductId = productId
                        Config.saveSubscriptPurchase(purchase.purchaseTime)
                    }
                    Config.setVip()
                }
                billingReady = true
                navigateToMainIfReady()
            }
        })
    }
}
