/*
 * Forwards exceptions to a FirebaseLog held on the companion. Until firebaseLog is assigned,
 * logException silently drops every exception.
 */
package com.base.log

import com.tv.casttv.log.FirebaseLog

class CouldLog : ICouldLog {

    companion object{
        @JvmField
        val instance = CouldLog()

        /** The same instance, under the name Java callers use. */
        @JvmField
        val INSTANCE = instance

        /**
         * A single shared sink for every caller, set from outside this class.
         */
        @JvmStatic
        var firebaseLog : FirebaseLog? = null

        @JvmStatic
        fun getInstance() = instance

        fun logException(e: Throwable) = instance.logException(e)
    }

    override fun logException(e: Throwable){
        firebaseLog?.logException(e)
    }
}
