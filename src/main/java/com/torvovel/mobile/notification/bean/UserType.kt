package com.torvovel.mobile.notification.bean

/**
 * The kind of user the backend names in "user_name"; any name it doesn't list counts as ORIGINAL.
 */
enum class UserType(val typeName: String) {
    ORIGINAL("original")
}
