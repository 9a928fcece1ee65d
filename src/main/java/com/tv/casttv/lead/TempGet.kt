package com.tv.casttv.lead

import com.gardelia.httplib.HttpManager

object TempGet {

    /**
     * Keys are "<bundle>&3", matching what TempGetLoadCallback writes; change both together.
     */
    val cache = LinkedHashMap<String, TempData>()

    /**
     * Where the promo list is fetched from; a run or test points it at another host.
     */
    var url = "https://api.backend.example/api/clean/tempList"

    fun getCached(bundle: String): TempData? {
        val key = "$bundle&3"
        return cache[key]
    }

    fun load(bundle: String) {

        // Only a completed fetch stops another request.
        val existed = getCached(bundle)
        if (existed != null) {
            return
        }

        val params = mapOf(
            "bundle" to bundle,
            "id" to "3"
        )
        HttpManager.get(url, params, TempGetLoadCallback(bundle))
    }

}
