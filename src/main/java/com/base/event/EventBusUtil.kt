/*
 * Prints the code and posts it as a CastEvent on the default EventBus.
 */
package com.base.event

import org.greenrobot.eventbus.EventBus

object EventBusUtil {

    @JvmStatic
    fun postCastEvent(i: Int) {
        println("postCastEvent:$i")
        EventBus.getDefault().post(CastEvent(i))
    }

}
