/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.torvovel.mobile.notification

class NotificationEnv
