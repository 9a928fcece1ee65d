/*
 * Decodes a byte response as JSON and, when code is "200" and data is an object, parses it into
 * TempData and prints it; any exception or error is dropped silently.
 */
package com.tv.casttv.lead

import com.gardelia.httplib.ResponseCallback
import org.json.JSONObject

class TempDataMainCallback: ResponseCallback<ByteArray> {
    override fun onSuccess(data: ByteArray?) {
        try {
            val response = String(data!!)
            val responseJson = JSONObject(response)
            val code = responseJson.getString("code")
            val dataJson = responseJson.optJSONObject("data")

            if ("200" == code && dataJson != null) {
                val tempData = parseTempData(dataJson)
                println(tempData)
            }
        } catch (e: Exception) {

        }
    }

    override fun onError(errMsg: String) {

    }

}
