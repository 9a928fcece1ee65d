/*
 * Declares a source-retained annotation with no parameters and an empty companion object.
 */
package com.torvovel.mobile.notification.bean

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class StrategyType {
    companion object
}
