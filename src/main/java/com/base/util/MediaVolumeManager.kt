/*
 * Holds an empty class with no members.
 */
package com.base.util

class MediaVolumeManager {
}
