/*
 * Lists the three viewability states a check can report.
 */
package com.melmerel.sdk.player;

public enum VastViewability { VIEWABLE, NOT_VIEWABLE, UNDETERMINED }
