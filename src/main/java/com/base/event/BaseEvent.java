/*
 * Empty base class for events, with no fields or methods.
 */
package com.base.event;

public class BaseEvent {

}
