package com.tv.casttv.lead

import com.gardelia.httplib.HttpManager

object TempGet {

    /**
     * Keys are "<bundle>&3", matching what TempGetLoadCallback writes; change both together.
     */
    val cache = LinkedHashMap<String, TempData>()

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
        HttpManager.getInstance()
            .get("https://api.backend.example/api/clean/tempList", params, TempGetLoadCallback(bundle))
    }

}
