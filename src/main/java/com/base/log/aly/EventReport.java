/*
 * Empty class with no fields or methods of its own.
 */
package com.base.log.aly;

public class EventReport {

}
