/*
 * Release-build environment and ad ID holder; it answers the premium UI query from the remote
 * config value under the premium_ui key.
 */
package com.tv.casttv.env;

import com.base.env.AdIds;
import com.base.env.Env;
import com.base.remote.RemoteConfigManager;

public class ReleaseEnv implements Env, AdIds {
    public final String settings_admob_native_ad_id = "YOUR_SETTINGS_NATIVE_AD_UNIT_ID";

    /**
     * 获取远程的 premium_ui 配置值
     */
    @Override
    public final String getPremiumUiString(String str) {
        return RemoteConfigManager.InstanceHelper.instance.getString("premium_ui", str);
    }
}
