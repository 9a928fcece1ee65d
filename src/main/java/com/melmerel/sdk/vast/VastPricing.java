/*
 * Final class without fields or methods; instances carry no data.
 */
package com.melmerel.sdk.vast;

public final class VastPricing {
}
