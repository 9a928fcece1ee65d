package com.tv.common.ad

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.base.remote.RemoteConfigManager
import com.base.util.SpHelper
import org.json.JSONArray
import unnamed.TaskRunnable

/**
 * The ordered list of ad networks to try for slot "1". It is read from the remote config value
 * `ad_video_strategy`, or when that is empty from the last one kept (`sp_request_data_1`): a JSON
 * array of `{"type": "ADMOB"|"SDK"|"IMA", "title", "thirdId"}`; for SDK the thirdId is the VAST
 * tag URL.
 */
class VideoAdStrategy {
    @JvmField
    val requests = VideoAdStrategyRequests()

    @JvmField
    val cache = mutableMapOf<String, List<VideoAdBean>>()

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * Returns the cached strategies; when there are none yet, returns an empty list, starts a
     * request (or joins the one in flight) and hands its result to [callback].
     */
    fun loadStrategies(callback: ((List<VideoAdBean>) -> Unit)?): List<VideoAdBean> {
        cache["1"]?.takeIf { it.isNotEmpty() }?.let { return it }
        val inFlight = requests.pending["1"]
        if (inFlight != null) {
            callback?.let { inFlight.callbacks.add(it) }
            return emptyList()
        }
        val request = VideoAdStrategyRequests.Request()
        callback?.let { request.callbacks.add(it) }
        requests.pending["1"] = request
        handler.post {
            val raw = try {
                JSONArray(RemoteConfigManager.instance.getString("ad_video_strategy", "")
                    .ifBlank { SpHelper.getInstance().getValue("[]", "sp_request_data_1") })
            } catch (e: Exception) {
                Log.w("VideoAdStrategy", "bad strategy", e)
                JSONArray()
            }
            TaskRunnable(this, request, parse(raw), raw, 6).run()
        }
        return emptyList()
    }

    private fun parse(raw: JSONArray): List<VideoAdBean> = (0 until raw.length()).mapNotNull { i ->
        val item = raw.optJSONObject(i) ?: return@mapNotNull null
        val type = AdType.entries.firstOrNull { it.name.equals(item.optString("type"), true) }
            ?: return@mapNotNull null
        VideoAdBean(type, item.optString("title"), item.optString("thirdId"))
    }
}
