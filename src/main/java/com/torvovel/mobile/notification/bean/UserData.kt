/*
 * Holds a user's name, resolved type and strategies keyed by type.
 */
package com.torvovel.mobile.notification.bean

data class UserData(val userName: String, val userType: UserType, val strategy: LinkedHashMap<String, Strategy>)
