package cn.jiguang.verifysdk.config;

/**
 * The sign-in configuration's requests: a RequestCallback hears when a request
 * (util.HttpUtils.post) starts sending and when its answer was read.
 */
public final class ConfigManager {

    public interface RequestCallback {
        void onRequestStart();

        void onRequestEnd();
    }

    private ConfigManager() {
    }
}
