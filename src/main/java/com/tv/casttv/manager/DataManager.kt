/*
 * Holds shared tool-list state: an LRU cache of parsed pages and a map of total counts, both
 * filled by DataManagerRequestCallback. It also supplies the language code used in cache keys and
 * turns a response's data array into ToolItem objects.
 */
package com.tv.casttv.manager

import android.util.Log
import android.util.LruCache
import androidx.core.os.LocaleListCompat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object DataManager {

    /**
     * sizeOf is not overridden, so each cached list counts as one unit and the limit is a number
     * of lists, not kilobytes.
     */
    val listCache: LruCache<String, ArrayList<ToolItem>>

    /**
     * DataManagerRequestCallback writes each response's count under key 7, replacing the previous
     * value.
     */
    val counts: LinkedHashMap<Long, Int> = LinkedHashMap()

    init {
        // For a 256 MB heap this gives 262144 KB, so cacheSize becomes 32768.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        listCache = LruCache(cacheSize)
    }

    fun getCurrentLanguage(): String {
        // appcompat 1.3 has no per-app locales: the default list carries the app's language.
        val currentLocale = LocaleListCompat.getDefault() // 获取当前应用语言
        val languageFilter = if (currentLocale.isEmpty()) { // 判断是否跟随系统
            Locale.getDefault().language // 获取系统语言
        } else {
            currentLocale.get(0)?.language ?: Locale.getDefault().language // 获取用户选择的语言
        }
        Log.d("DataManager", "language " + languageFilter)
        return languageFilter
    }

    fun parseToolItems(jsonArray: JSONArray): ArrayList<ToolItem> {
        val list: ArrayList<ToolItem> = ArrayList<ToolItem>()
        // 确保 JSON 数组有内容
        if (jsonArray.length() > 0) {
            // 遍历数组以提取各个对象
            for (i in 0 until jsonArray.length()) {
                // A non-object element throws here and aborts the whole parse; in the callback
                // that turns into onError.
                val jsonObject: JSONObject = jsonArray.getJSONObject(i)

                // 从 JSON 对象中提取值
                val url: String = jsonObject.optString("redirect")
                // Entries whose redirect contains either package name are dropped, so output
                // positions may not match input positions.
                if (url.contains("com.tv.casttv") || url.contains("com.smartcast.android")) {
                    continue // 跳过包含指定包名的 URL
                }
                var id: String = jsonObject.optString("id")
                // A missing or blank id becomes "0", so several items can share that id.
                if (id.isBlank()) {
                    id = "0"
                }
                val title: String = jsonObject.optString("title")
                val subtitle: String = jsonObject.optString("desc")
                val image: String = jsonObject.optString("img")

                // 创建 ToolItem 对象并添加到列表中
                list.add(ToolItem(id, title, subtitle, url, image))
            }
        }
        return list
    }

}
