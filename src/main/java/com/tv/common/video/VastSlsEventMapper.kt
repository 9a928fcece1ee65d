/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.tv.common.video

class VastSlsEventMapper
