/*
 * Handles the response that TempGet.load requests and, when code is "200" with a data object,
 * caches the parsed TempData where TempGet.getCached looks.
 */
package com.tv.casttv.lead

import com.gardelia.httplib.ResponseCallback
import org.json.JSONObject

class TempGetLoadCallback(private val bundle: String) : ResponseCallback<ByteArray> {
    override fun onSuccess(data: ByteArray?) {
        try {
            val response = String(data!!)
            val responseJson = JSONObject(response)
            val code = responseJson.getString("code")
            val dataJson = responseJson.optJSONObject("data")

            if ("200" == code && dataJson != null) {
                val tempData = parseTempData(dataJson)
                // The key must match getCached's "bundle&3" format, or every load misses the cache
                // and fetches again.
                TempGet.cache["$bundle&3"] = tempData
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing is cached on error, so the next load retries.
     */
    override fun onError(errMsg: String) {
    }

}
