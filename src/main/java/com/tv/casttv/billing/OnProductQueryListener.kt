package com.tv.casttv.billing

/**
 * Receives the product details list from queryProductDetailsAsync as is, typed loosely as List<*>.
 */
interface OnProductQueryListener {
    fun onProductsQueried(productList: List<*>)
}
