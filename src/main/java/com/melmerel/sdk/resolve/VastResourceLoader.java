/*
 * Interface with no methods, so an implementation has nothing to provide.
 */
package com.melmerel.sdk.resolve;

public interface VastResourceLoader {
}
