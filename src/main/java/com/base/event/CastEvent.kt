/*
 * An event object carrying a cast code as a Short.
 */
package com.base.event

class CastEvent(i: Int) {
    /**
     * Narrowing to Short wraps values outside -32768..32767, so 40000 becomes -25536.
     */
    val code = i.toShort()
}
