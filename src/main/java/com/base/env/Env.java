package com.base.env;

/**
 * Marker interface with no members; EnvManager implements it.
 */
public interface Env {
}
