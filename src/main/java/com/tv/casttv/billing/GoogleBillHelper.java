/*
 * Empty billing helper class with no fields or methods.
 */
package com.tv.casttv.billing;

public class GoogleBillHelper {
}
