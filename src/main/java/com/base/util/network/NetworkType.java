/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.base.util.network;

public class NetworkType {}
