/*
 * Declares an empty class whose companion object is also empty, so it holds no behavior.
 */
package com.tv.common.util

class Utils {
    companion object{
    }


}
