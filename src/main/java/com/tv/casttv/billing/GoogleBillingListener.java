/*
 * Empty billing listener interface; it declares no callbacks.
 */
package com.tv.casttv.billing;

public interface GoogleBillingListener {
}
