/*
 * Source-only annotation for types and parameters, with an empty companion.
 */
package com.base.event

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
annotation class CastMessage {
    companion object
}
