/*
 * Marks byte values used as settings row types; it exists only in source.
 */
package com.tv.casttv.bean

@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class SettingsType {
    companion object
}
