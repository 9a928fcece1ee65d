package com.base.env;

/**
 * What an environment supplies; EnvManager implements it.
 */
public interface Env {
    /**
     * The premium_ui setting ("old" or "new" purchase page); an env without one gives str.
     */
    default String getPremiumUiString(String str) {
        return str;
    }
}
