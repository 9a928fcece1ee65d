/*
 * Empty class with no fields or methods.
 */
package com.base.protocol;

public class ProtocolAction {
}
