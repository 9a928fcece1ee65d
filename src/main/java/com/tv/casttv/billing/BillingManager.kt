package com.tv.casttv.billing

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.base.Config
import com.base.dot.DotManager
import java.util.Currency
import java.util.Objects
import kotlin.Lazy

/**
 * Process-wide singleton that owns the single BillingClient and reports purchase results to
 * whichever listener was registered last.
 */
class BillingManager private constructor(private val context: Context) :
    PurchasesUpdatedListener,
    BillingClientStateListener {
    private val billingClientLazy: Lazy<BillingClient>
    private var purchaseListener: OnPurchaseListener? = null

    companion object {

        @Volatile
        private var instance: BillingManager? = null

        /**
         * Double-checked locking. The volatile field lets later calls skip the lock, and the
         * second check stops two threads from each building an instance. Only the application
         * context is kept, so a passed-in Activity is never retained.
         */
        fun getInstance(context: Context): BillingManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = BillingManager(
                            Objects.requireNonNull(
                                context.applicationContext
                            )
                        )
                    }
                }
            }
            return instance!!
        }
    }

    val billingClient: BillingClient
        get() = billingClientLazy.value


    init {
        // Passing this as the listener routes every purchase update to onPurchasesUpdated below.
        billingClientLazy = lazy {
            val pendingPurchasesParam =
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(pendingPurchasesParam)
                .build()
        }
        Log.d("BillingManager", "startConnection")
        // Reading billingClient forces the lazy builder, so creating the manager always builds the
        // client and starts connecting.
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d("BillingManager", " onBillingSetupFinished $billingResult")
        // 0 is BillingResponseCode.OK. If a listener was registered before setup finished, owned
        // subscriptions are replayed to it here.
        if (billingResult.responseCode == 0) {
            Log.d("BillingManager", " The BillingClient is ready.")
            purchaseListener?.let {
                queryPurchases(it)
            }
        } else {
            purchaseListener?.onPurchaseFailed()
            DotManager.instance.trackWithCategory(
                "billing_setup_error_${billingResult.responseCode}",
                "result",
               billingResult.toString()
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        // Every disconnect triggers one immediate reconnect attempt through this same listener.
        billingClient.startConnection(this)
        Log.d("BillingManager", "onBillingServiceDisconnected")
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        DotManager.instance.trackWithCategory(
            "purchase_update", "result", billingResult.toString()
        )
        Log.d("BillingManager", "onPurchasesUpdated $billingResult purchases $purchases")
        // An OK result with a null list does nothing. Error codes other than ITEM_ALREADY_OWNED
        // produce no listener callback.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Config.setVip()
            Config.saveSubscriptPurchase(0)
        }
    }

    /**
     * Only PURCHASED entries go further, and PENDING ones return without any callback. The
     * listener is told before consume or acknowledge runs, and their results are not checked.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.d("BillingManager", "${(purchaseListener == null)} handlePurchase $purchase")
        val listener = purchaseListener
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        if (purchase.products.isNotEmpty()) {
            listener?.onPurchaseUpdated(purchase)
            // Only the first product id decides. "001" is consumed so it can be bought again;
            // every other product is acknowledged and stays owned.
            if ("001" == purchase.products[0]) {
                val purchaseToken = purchase.purchaseToken
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
                billingClient.consumeAsync(
                    consumeParams
                ) { _, _ ->
                }
            } else {
                val purchaseToken = purchase.purchaseToken
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams
                ) {
                }
            }
        } else {
            listener?.onPurchaseFailed()
        }
    }

    fun launchBillingFlow(
        activity: FragmentActivity,
        product: BillingProduct,
        listener: OnPurchaseListener
    ): BillingResult? {
        // Replaces any earlier listener, so later updates from setup or queryPurchases also go to
        // this one.
        purchaseListener = listener
        val params = BillingFlowParams.ProductDetailsParams.newBuilder()
        params.setProductDetails(product.productDetail)
        params.setOfferToken(product.offerToken)

        val listProductDetailsParams =
            mutableListOf<BillingFlowParams.ProductDetailsParams>()
        listProductDetailsParams.add(params.build())

        val builder = BillingFlowParams.newBuilder()
        builder.setProductDetailsParamsList(listProductDetailsParams)
        val flowParams = builder.build()
        var responseBilling: BillingResult? = null
        // The result is only available here when already running on the UI thread
        activity.runOnUiThread {
            responseBilling = billingClient.launchBillingFlow(activity, flowParams)
        }
        return responseBilling
    }

    fun queryProduct(productId: String, listener: OnProductQueryListener) {
        Log.d("BillingManager", "queryProduct")
        // Returns without calling the listener when the client is not connected, so callers get no
        // callback in that case.
        if (!billingClient.isReady) {
            return
        }
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        productBuilder.setProductId(productId)
        // Only subscription products are queried.
        productBuilder.setProductType(BillingClient.ProductType.SUBS)
        val product = productBuilder.build()
        productList.add(product)

        val builder = QueryProductDetailsParams.newBuilder()
        // Set the list of products for the request
        builder.setProductList(productList)

        val queryProductDetailsParams = builder.build()
        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { _, productDetailsList ->
            // One BillingProduct per base plan or offer: price is the first pricing phase, the
            // original price the last (the recurring one).
            val products = mutableListOf<BillingProduct>()
            for (detail in productDetailsList) {
                detail.subscriptionOfferDetails?.forEach { offer ->
                    val phases = offer.pricingPhases.pricingPhaseList
                    val regular = phases.last()
                    products.add(
                        BillingProduct(
                            offer.basePlanId, detail,
                            Currency.getInstance(regular.priceCurrencyCode).symbol,
                            regular.formattedPrice, phases.first().formattedPrice, offer.offerToken
                        )
                    )
                }
            }
            listener.onProductsQueried(products)
        }

    }


    /**
     * Also replaces the stored listener. Only subscriptions are queried. When nothing PURCHASED
     * comes back (an error code or no such purchase), the listener hears onPurchaseFailed, so a
     * caller waiting for the restore gets an answer.
     */
    fun queryPurchases(listener: OnPurchaseListener) {
        purchaseListener = listener
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { _, list ->
            for (purchase in list) {
                handlePurchase(purchase)
            }
            if (list.none { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                listener.onPurchaseFailed()
            }
        }
    }
}
