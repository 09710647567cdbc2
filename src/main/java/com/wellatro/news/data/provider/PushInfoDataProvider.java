package com.wellatro.news.data.provider;

/**
 * Hands the push channels' tokens ("getui", "umeng", "xiaomi", "huawei", "oppo", "vivo") to the
 * token-binding requests (PushInfoUtil). Registered in DataProviderManager.
 */
public interface PushInfoDataProvider {

    /** The token of that push channel, or null while it has none. */
    String getPushToken(String pushType);
}
