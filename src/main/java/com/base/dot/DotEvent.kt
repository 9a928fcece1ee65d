/*
 * A class with no members beyond an empty companion object.
 */
package com.base.dot

class DotEvent {
    companion object
}
