/*
 * An empty abstract class with no fields or methods.
 */
package com.selsavio.mobile.smart.api;

public abstract class BaseChannel {
}
