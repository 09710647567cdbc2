/*
 * No-UI variant of the SDK entry point: a lazily created singleton whose overrides disable the UI,
 * ignore page listeners, prefetch and init results, accept every plugin, and gate login on the
 * loaded config.
 */
package cn.jiguang.verifysdk.login.carrier;

import android.content.Context;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.cloud.CloudTableSchema;
import cn.jiguang.verifysdk.entity.AuthConfig;
import cn.jiguang.verifysdk.entity.ConfigManager;
import cn.jiguang.verifysdk.entity.LoginContext;
import cn.jiguang.verifysdk.entity.PluginClassLoader;
import cn.jiguang.verifysdk.impl.AuthSdkImpl;

public class LoginHelper extends AuthSdkImpl {

    private static volatile LoginHelper instance;

    private LoginHelper() {
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean isUiEnabled() {
        return false;
    }

    @Override
    protected void setAuthPageEventListener(AuthPageEventListener listener) {
    }

    /**
     * A missing config, or one that does not match this appKey, gives 6005; a matching config
     * without logintoken_info enabled gives 4033 with an explanatory content. A message is sent
     * only on failure; on success the config is stored on loginContext and true is returned.
     */
    @Override
    protected boolean checkLoginConfig(LoginContext loginContext) {
        AuthConfig config = ConfigManager.getInstance().getConfig();
        int code;
        if (config != null && !config.isMismatched(this.appKey)) {
            loginContext.config = config;
            if (loginContext.config.isEnabled("logintoken_info")) {
                return true;
            }
            loginContext.content = "appkey is not support login";
            code = 4033;
        } else {
            code = 6005;
        }
        loginContext.sendMsg(code);
        return false;
    }

    @Override
    public void prefetch(Context context) {
    }

    /**
     * Accepts every plugin without inspecting it.
     */
    @Override
    public boolean checkPlugin(CloudTableSchema tableSchema, PluginClassLoader classLoader) {
        return true;
    }

    @Override
    protected void onInitResult(boolean isSuccess) {

    }
}
