/*
 * Decodes a paged tool-list response, parses its data array into ToolItem objects, and passes
 * count, page and list to the callback before caching the list and count in DataManager. Any
 * failure, such as null data or a missing field, ends in a callback with 0, 0 and null.
 */
package com.tv.casttv.manager

import android.util.Log
import com.gardelia.httplib.ResponseCallback
import org.json.JSONArray
import org.json.JSONObject
import unnamed.SwitchFunction3

class DataManagerRequestCallback(private val callback: SwitchFunction3) : ResponseCallback<ByteArray> {
    override fun onSuccess(data: ByteArray?) {
        try {
            Log.d("DataManager", "ResponseCallback success " + String(data!!))

            val result = JSONObject(String(data))
            val jsonArray: JSONArray = result.getJSONArray("data")
            val count: Int = result.getInt("count")
            val page: Int = result.getInt("page")
            val list: ArrayList<ToolItem> = DataManager.parseToolItems(jsonArray)

            // The callback runs before caching, so if it throws, nothing is cached and onError
            // calls it again with 0, 0 and null.
            callback.invoke((count + 0), page, list)
            // For page 2 and language "en" the key is "7_2_20_en".
            val key = "7_" + page + "_20_" + DataManager.getCurrentLanguage()
            DataManager.listCache.put(key, list)
            DataManager.counts[7] = count

        } catch (e: Throwable) {
            onError(e.message ?: e.toString())
            e.printStackTrace()
        }
    }

    override fun onError(errorMessage: String) {
        callback.invoke(0, 0, null)
    }


}
