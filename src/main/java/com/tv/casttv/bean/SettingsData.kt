/*
 * Builds the settings tab rows from string and array resources once, on the first read of
 * lazyValue. Each row's key names the setting it controls. Titles, tips and choice lists are
 * resolved through the context given to the constructor. The language row takes its choices from
 * lazyDefault, so its entries follow that list's order.
 */
package com.tv.casttv.bean

import android.content.Context
import com.tv.casttv.R

class SettingsData(private val context: Context) {
    /**
     * Resolves a string resource id through the stored context, so the text follows that context's
     * current locale.
     */
    fun getText(string: Int): String = context.getString(string)

    /**
     * Turns a string-array resource into a List; rows of type 3 use it for their choices.
     */
    private fun getList(array: Int): List<String> = context.resources.getStringArray(array).toList()

    /**
     * The rows of the settings tab, in order. Type 1 is a switch, 2 the device name, 3 a choice
     * list, 4 the subscription panel and 5 about; vipFlag rows change only for a paid user.
     */
    val lazyValue = lazy {
        // Eighteen rows, built on the first read of lazyValue.value and then kept. Every type 3
        // row carries a list of choices, while switch rows carry only the shared switch tip. Six
        // rows have vipFlag set, from the mirror resolution row through the playback engine row.
        // The language choices are the names in lazyDefault, in its order. The about row's key
        // contains a space, "about us", so lookups by key must match that spacing.
        mutableListOf(
            SettingsItem(key = "premium", title = getText(R.string.settings_title_premium), icon = R.drawable.ic_settings_premium, type = 4),
            SettingsItem(key = "device_name", title = getText(R.string.settings_title_device_name), tips = getText(R.string.settings_tips_device_name), icon = R.drawable.ic_settings_receiver, type = 2),
            SettingsItem(key = "air_is_open", title = getText(R.string.settings_title_airplay), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_receiver, type = 1),
            SettingsItem(key = "dlna_is_open", title = getText(R.string.settings_title_dlna), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_receiver, type = 1),
            SettingsItem(key = "cast_is_open", title = getText(R.string.settings_title_cast), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_receiver, type = 1),
            SettingsItem(key = "youtube_tv", title = getText(R.string.settings_title_youtube_tv), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_receiver, type = 1),
            SettingsItem(key = "airplay_device_discover", title = getText(R.string.settings_title_device_discover), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_receiver, type = 1),
            SettingsItem(key = "airplay_engine", title = getText(R.string.settings_title_airplay_engine), list = getList(R.array.settings_airplay_engines), tips = getText(R.string.settings_tips_list), icon = R.drawable.ic_settings_receiver, type = 3),
            SettingsItem(key = "air_mirror_resolutions", title = getText(R.string.settings_title_resolution), list = getList(R.array.settings_resolutions), tips = getText(R.string.settings_tips_list), icon = R.drawable.ic_settings_mirror, vipFlag = true, type = 3),
            SettingsItem(key = "air_mirror_rotate", title = getText(R.string.settings_title_rotate), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_mirror, vipFlag = true, type = 1),
            SettingsItem(key = "air_mirror_use_mediacodec", title = getText(R.string.settings_title_mediacodec), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_mirror, vipFlag = true, type = 1),
            SettingsItem(key = "air_mirror_force_30fps", title = getText(R.string.settings_title_force_30fps), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_mirror, vipFlag = true, type = 1),
            SettingsItem(key = "youtube_hd", title = getText(R.string.settings_title_youtube_hd), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_mirror, vipFlag = true, type = 1),
            SettingsItem(key = "airplay_playback_engine", title = getText(R.string.settings_title_playback_engine), list = getList(R.array.settings_playback_engines), tips = getText(R.string.settings_tips_list), icon = R.drawable.ic_settings_mirror, vipFlag = true, type = 3),
            SettingsItem(key = "airplay_security", title = getText(R.string.settings_title_security), list = getList(R.array.settings_security_modes), tips = getText(R.string.settings_tips_list), icon = R.drawable.ic_settings_receiver, type = 3),
            SettingsItem(key = "language", title = getText(R.string.settings_title_language), list = lazyDefault.value.map { it.name }, tips = getText(R.string.settings_tips_list), icon = R.drawable.ic_settings_about, type = 3),
            SettingsItem(key = "gdpr", title = getText(R.string.settings_title_gdpr), tips = getText(R.string.settings_tips_switch), icon = R.drawable.ic_settings_about, type = 1),
            SettingsItem(key = "about us", title = getText(R.string.settings_title_about), icon = R.drawable.ic_settings_about, type = 5),
        )
    }
}
