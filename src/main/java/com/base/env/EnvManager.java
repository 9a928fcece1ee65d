package com.base.env;

import com.tv.casttv.env.ReleaseEnv;

/**
 * 环境管理
 */
public class EnvManager implements Env {
    public static EnvManager mInstance;
    public ReleaseEnv releaseEnv;

    /**
     * Lazy singleton built on the first getInstance call. releaseEnv stays null until a caller
     * sets it.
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
}
