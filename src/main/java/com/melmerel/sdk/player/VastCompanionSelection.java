/*
 * Final class with no fields or methods; it holds no state.
 */
package com.melmerel.sdk.player;

public final class VastCompanionSelection {
}
