package com.torvovel.mobile.notification.manager

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
interface OnShowListener {
}
