/*
 * Supplies the expiry time for cached CM pre-login results: cmExpireTime from the current config,
 * or 600000 ms (ten minutes) when no config is loaded.
 */
package cn.jiguang.verifysdk.carrier;

import cn.jiguang.verifysdk.entity.AuthConfig;
import cn.jiguang.verifysdk.entity.ConfigManager;

public class CmTimeoutSource extends ExpireTimeSource {

    @Override
    public long getExpireTime() {
        AuthConfig authConfig = ConfigManager.getInstance().getConfig();
        return authConfig != null ?  authConfig.cmExpireTime: 600000L;
    }
}
