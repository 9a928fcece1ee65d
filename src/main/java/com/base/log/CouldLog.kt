package com.base.log

import com.tv.casttv.log.FirebaseLog

class CouldLog : ICouldLog {

    companion object{
        val instance = CouldLog()

        var firebaseLog : FirebaseLog? = null
    }

    override fun logException(e: Throwable){
        // Does nothing until firebaseLog has been set.
        firebaseLog?.logException(e)
    }
}
