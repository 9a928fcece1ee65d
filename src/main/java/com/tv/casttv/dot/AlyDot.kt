/*
 * Forwards analytics events to the shared EventReporter, logging each one, and builds a route for
 * the session from the tracked categories. trackWithCategory and trackEvent both add to the route.
 * trackWithParams only reports, so map-based events never appear in it. The reporter header is set
 * in init, before this instance reports anything.
 */
package com.tv.casttv.dot

import android.util.Log
import com.base.dot.IDotEvent
import com.base.log.aly.EventReporter
import com.base.log.aly.ReportHeader
import com.tv.casttv.ui.MirrorCastApplication
import unnamed.CommonUtils2

class AlyDot(application: MirrorCastApplication) : IDotEvent {
    /**
     * Only categories in this set are added to the route. Any other category, including "router",
     * is still reported but leaves routePath unchanged.
     */
    private val names = setOf(
        "launch", "app_exit",
        "home_page_open", "local_page_open", "purchase_page_open", "phone_page_open", "settings_page_open", "help_page_open",

        "home_page_open_focus", "local_page_open_focus", "purchase_page_open_focus", "phone_page_open_focus",
        "settings_page_open_focus", "help_page_open_focus",

        "purchase_monthly_click", "purchase_monthly_click_success", "purchase_monthly_pull_fail", "purchase_monthly_success", "purchase_monthly_fail",
        "purchase_yearly_click", "purchase_yearly_click_success", "purchase_yearly_pull_fail", "purchase_yearly_success", "purchase_yearly_fail",
        "purchase_one_time_click", "purchase_one_time_click_success", "purchase_one_time_click_fail", "purchase_one_time_success", "purchase_one_time_fail",

        "cast_connect", "cast_disconnect", "cast_mirror", "cast_mirror_end", "cast_play_error", "show_play_feedback",
        "airplay_push", "airplay_push_end", "airplay_push_error", "airplay_mirror", "airplay_mirror_end", "airplay_mirror_error",
        "dlna_self_push", "dlna_push", "dlna_self_push_error", "dlna_push_error",
        "local_play_error", "local_picture",

        "default_ad_show", "admob_video_ad_load_suc", "admob_video_ad_load_fail", "admob_ad_start", "admob_ad_end", "trial_ad_start", "trial_ad_error"
    )

    /**
     * The categories of the current session, joined by "->".
     */
    private var routePath = ""

    init {
        // The header is set on the shared reporter instance, not on this object, so it applies to
        // every later report made through EventReporter.getInstance().
        EventReporter.getInstance().header = ReportHeader(application)
    }

    override fun trackWithCategory(category: String, key: String, value: String) {
        Log.d("AlyDot", "$category {$key=$value}")
        EventReporter.getInstance().reportPairs(category, key, value)

        // Tracked events are also appended to the user's route and reported as a "router" event
        if (names.contains(category)) {
            routePath = CommonUtils2.concatThree(routePath, "->", category)
            // The route of a session is reported once, when the app exits, and then starts over.
            // This recursive call stops after one level only because "router" is not in names.
            if (category == "app_exit") {
                trackWithCategory("router", "path", routePath)
                Log.d("AlyDot", "router:$routePath")
                // The route is cleared only after the "router" report has read it, so the next
                // session's route starts empty.
                routePath = ""
            }
        }
    }

    override fun trackEvent(category: String) {
        // Plain events go through trackWithCategory, so they are reported as pairs and can also
        // join the route.
        trackWithCategory(category, "", "")
    }

    override fun trackWithParams(category: String, params: Map<String, String>) {
        Log.d("AlyDot", "$category $params")
        // Map-based events go straight to the reporter. They are not checked against names and
        // never change routePath.
        EventReporter.getInstance().report(category, params)
    }

    /**
     * Nothing is held that needs releasing.
     */
    override fun destroy() {}
}
