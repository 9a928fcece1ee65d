/*
 * Groups a type, a show count and two mutable lists of untyped entries.
 */
package com.torvovel.mobile.notification.bean

data class FeatureBean(
    val type: String,
    val themeShowCount: Long,
    var dialog: List<*>,
    var notification: List<*>
)
