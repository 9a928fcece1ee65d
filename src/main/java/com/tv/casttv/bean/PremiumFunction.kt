/*
 * Describes the premium features shown on the purchase pages, each with a title, a subtitle, a
 * small icon and a large image. all builds that list from string and drawable resources.
 */
package com.tv.casttv.bean

import android.content.Context
import com.tv.casttv.R

data class PremiumFunction(
    val title: String,
    val subtitle: String,
    val icon: Int,
    val bigImage: Int,
    val vip: Boolean = false,
) {
    /**
     * Only a factory lives here; every item it builds leaves vip at its default of false.
     */
    companion object {
        /**
         * The premium features both purchase pages list; titles and subtitles are read from
         * context when the list is built.
         */
        fun all(context: Context) = mutableListOf<PremiumFunction>().apply {
            // Each call to all builds a new mutable list in a fixed order: all file formats, web
            // cast, remove ads, then no time limit.
            add(
                PremiumFunction(
                    icon = R.drawable.premium_unlimit,
                    title = context.getString(R.string.cast_all_file_formats),
                    subtitle = context.getString(R.string.cast_all_file_formats_desc),
                    bigImage = R.drawable.premium_big_all,
                )
            )
            add(
                PremiumFunction(
                    icon = R.drawable.premium_webcast,
                    title = context.getString(R.string.web_cast),
                    subtitle = context.getString(R.string.web_cast_desc),
                    bigImage = R.drawable.premium_big_web,
                )
            )
            add(
                PremiumFunction(
                    icon = R.drawable.premium_ad,
                    title = context.getString(R.string.Remove_Ads),
                    subtitle = context.getString(R.string.Remove_Ads_desc),
                    bigImage = R.drawable.premium_big_ad,
                )
            )
            add(
                PremiumFunction(
                    icon = R.drawable.premium_time,
                    title = context.getString(R.string.no_time_limit),
                    subtitle = context.getString(R.string.no_time_limit_desc),
                    bigImage = R.drawable.premium_big_time,
                )
            )
        }
    }
}
