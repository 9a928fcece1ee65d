package com.renrilin.receiver.protocol.util;

/**
 * Declares an empty class with no fields or methods.
 */
public class LogUtil {
}
