/*
 * Declares an empty base class that PermissionHelper extends, adding no state.
 */
package com.renrilin.receiver.protocol.permission;

public class PermissionBase {
}
