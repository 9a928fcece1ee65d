/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package com.tv.casttv.dlna.manager;

public interface DMRSwitchListener {
}
