/*
 * Holds one process-wide ReleaseEnv in a lazily created singleton: setEnv stores it, getReleaseEnv
 * and getConfig both return it, and getEnv tells whether one has been set.
 */
package com.base.env;

import com.tv.casttv.env.ReleaseEnv;

/**
 * 环境管理
 */
public class EnvManager implements Env {
    public static EnvManager mInstance;
    public ReleaseEnv releaseEnv;

    /**
     * The second null check inside the class lock stops two racing threads from each creating an
     * instance.
     */
    public static EnvManager getInstance() {
        if (mInstance == null) {
            synchronized (EnvManager.class) {
                if (mInstance == null) {
                    mInstance = new EnvManager();
                }
            }
        }
        return mInstance;
    }

    public void setEnv(ReleaseEnv env) {
        releaseEnv = env;
    }

    public ReleaseEnv getReleaseEnv() {
        return releaseEnv;
    }

    public ReleaseEnv getConfig() {
        return releaseEnv;
    }

    /**
     * True once an env is set.
     */
    public boolean getEnv() {
        return releaseEnv != null;
    }
}
