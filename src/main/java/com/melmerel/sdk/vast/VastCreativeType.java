/*
 * Declares no members, so it serves only as a marker type.
 */
package com.melmerel.sdk.vast;

public interface VastCreativeType {
}
