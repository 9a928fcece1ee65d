package com.tv.casttv.billing

/**
 * Receives one BillingProduct per subscription base plan or offer found by queryProductDetailsAsync.
 */
interface OnProductQueryListener {
    fun onProductsQueried(productList: List<BillingProduct>)
}
