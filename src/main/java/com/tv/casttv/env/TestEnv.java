/*
 * Test-build environment that declares no members, so it has only what Env and AdIds provide.
 */
package com.tv.casttv.env;

import com.base.env.AdIds;
import com.base.env.Env;

public class TestEnv implements Env, AdIds {
}
